// Stand-in for the shrunk themed dialog builder: builds a dialog.Dialog from its parameters.
package themed;

import android.content.Context;

import dialog.Dialog;
import dialog.DialogParams;

public final class ThemedDialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public ThemedDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(context);
        if (params.view != null) {
            dialog.setContentView(params.view);
        }
        dialog.setCancelable(params.cancelable);
        return dialog;
    }
}
