// Stand-in for the shrunk app dialog: a plain framework dialog without a title.
package dialog;

import android.content.Context;
import android.view.Window;

public class Dialog extends android.app.Dialog {
    public Dialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
