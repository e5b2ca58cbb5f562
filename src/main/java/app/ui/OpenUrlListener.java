package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import e.g;

import ir.twokilopaper.app.MainActivity;

/**
 * Opens url in another app and then closes the dialog.
 */
public final class OpenUrlListener implements View.OnClickListener {
    public final String url;
    public final MainActivity activity;
    public final g dialog;

    public OpenUrlListener(String str, MainActivity mainActivity, g appDialog) {
        this.url = str;
        this.activity = mainActivity;
        this.dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String url = this.url;
        MainActivity mainActivity = this.activity;
        g dialog = this.dialog;
        int i = MainActivity.NO_STATE;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // Throws ActivityNotFoundException if no app can handle the URL, and the dialog then stays
        // open.
        mainActivity.startActivity(intent);
        dialog.dismiss();
    }
}
