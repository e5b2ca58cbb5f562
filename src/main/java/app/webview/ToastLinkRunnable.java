/*
 * Fallback for a failed in-app download: it closes the given dialog, shows a long toast, and opens
 * the link with a VIEW intent, ignoring the case where no app can handle it.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ir.twokilopaper.app.MainActivity;
import dialog.Dialog;

public final class ToastLinkRunnable implements Runnable {

    public final Dialog dialog;

    public final MainActivity activity;

    public final String url;

    public final int type;

    public ToastLinkRunnable(Dialog dialog, MainActivity activity, String url, int type) {
        this.type = type;
        this.dialog = dialog;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        // Type 0 shows the toast saying the received file is not valid, and any other type shows
        // the automatic-download-error toast; both then open the same link in the browser.
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                String link = this.url;
                // The dialog is dismissed before the toast and intent, so it closes even when no
                // activity is found.
                this.dialog.dismiss();
                Toast.makeText(mainActivity, "فایل دریافت شده معتبر نیست. باز کردن لینک در مرورگر...", Toast.LENGTH_LONG).show();
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                }
                return;
            default:
                MainActivity errorActivity = this.activity;
                String errorLink = this.url;
                this.dialog.dismiss();
                Toast.makeText(errorActivity, "خطا در دانلود خودکار. باز کردن لینک در مرورگر...", Toast.LENGTH_LONG).show();
                try {
                    errorActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(errorLink)));
                } catch (ActivityNotFoundException e) {
                }
                return;
        }
    }
}
