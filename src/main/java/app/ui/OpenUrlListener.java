/*
 * Handles a click on a dialog button by opening a fixed URL in an external app with a VIEW intent,
 * then closing the dialog.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dialog.Dialog;

import ir.twokilopaper.app.MainActivity;

public final class OpenUrlListener implements View.OnClickListener {
    public final String url;
    public final MainActivity activity;
    public final Dialog dialog;

    public OpenUrlListener(String str, MainActivity mainActivity, Dialog appDialog) {
        this.url = str;
        this.activity = mainActivity;
        this.dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String url = this.url;
        MainActivity mainActivity = this.activity;
        Dialog dialog = this.dialog;
        // Uri.parse does not validate, so a malformed URL only fails when startActivity finds no
        // handler.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // When no app can handle the URL, the dialog stays open.
        try {
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        // Reached only after startActivity returned without throwing.
        dialog.dismiss();
    }
}
