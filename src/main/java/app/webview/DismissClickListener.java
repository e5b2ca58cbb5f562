/*
 * Closes the dialog it was built with when its view is clicked. Both type values take the same
 * path, so type only tells instances apart and does not change behaviour.
 */
package app.webview;

import android.view.View;

import dialog.Dialog;

public final class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public final int type;

    public DismissClickListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
