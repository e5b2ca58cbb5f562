/*
 * Handles a click on a link-bearing dialog button in one of two modes, chosen by the constructor
 * used. Mode 0 dismisses its dialog and trims the link. It then either opens the link with a VIEW
 * intent or, for links containing ".apk", shows a non-cancelable progress dialog and starts a
 * background task with it. That progress dialog's negative button is a mode 1 instance, which
 * opens the same link in a browser and closes the progress dialog only when an app accepted the
 * intent.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.twokilopaper.app.MainActivity;
import ir.twokilopaper.app.R;
import dialog.Dialog;
import dialog.DialogParams;
import themed.ThemedDialogBuilder;
import kotlin.text.StringsKt;
import worker.WorkerThread;

import java.util.Locale;

public final class LinkClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public final MainActivity activity;

    public final String url;

    public final int mode;

    /**
     * Parameter order selects the mode: (dialog, activity, url) builds mode 0, while the (url,
     * activity, dialog) constructor builds mode 1.
     */
    public LinkClickListener(Dialog dialog, MainActivity activity, String url) {
        this.mode = 0;
        this.dialog = dialog;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                this.dialog.dismiss();
                String link = this.url;
                // Trim leading and trailing whitespace and space characters
                int end = link.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Scans forward from start until it finds a non-blank char, then backward from
                // end; for example, "  ab " gives start 2, end 3 and the result "ab". An all-blank
                // or empty link ends with start == end + 1, so the substring is empty.
                while (start <= end) {
                    char ch = link.charAt(!startFound ? start : end);
                    boolean isBlank = Character.isWhitespace(ch) || Character.isSpaceChar(ch);
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                            continue;
                        }
                        start++;
                        continue;
                    }
                    if (!isBlank) {
                        break;
                    }
                    end--;
                }
                String trim = link.subSequence(start, end + 1).toString();
                String lowerCase = trim.toLowerCase(Locale.ROOT);
                if (!StringsKt.contains(lowerCase, ".apk", false)) {
                    try {
                        // The source dialog was already dismissed above, so if no app handles the
                        // link, the click ends with nothing shown.
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(trim)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return;
                }
                View inflate = mainActivity.getLayoutInflater().inflate(R.layout.dialog_custom_font_message, null);
                TextView titleView = (TextView) inflate.findViewById(R.id.dialog_title_text);
                TextView messageView = (TextView) inflate.findViewById(R.id.dialog_message_text);
                View positiveView = inflate.findViewById(R.id.dialog_button_positive);
                Button positiveButton = (Button) positiveView;
                Button negativeButton = (Button) inflate.findViewById(R.id.dialog_button_negative);
                titleView.setText("در حال دریافت نسخهٔ جدید...");
                messageView.setText("لطفاً چند لحظه شکیبا باشید...");
                positiveButton.setVisibility(View.GONE);
                negativeButton.setText("دانلود با مرورگر (پشتیبان)");
                ThemedDialogBuilder builder = new ThemedDialogBuilder(mainActivity);
                builder.params.view = inflate;
                
                DialogParams params = builder.params;
                params.cancelable = false;
                Dialog progressDialog = builder.create();
                
                
                // The fallback button gets the trimmed link and this same progress dialog, so
                // choosing the browser closes the dialog the task was given.
                negativeButton.setOnClickListener(new LinkClickListener(trim, mainActivity, progressDialog));
                progressDialog.show();
                // The task receives the message view and the progress dialog; the dialog is shown
                // first, before the worker thread starts.
                WorkerThread workerThread = new WorkerThread(1, new ApkDownloadTask(mainActivity, trim, messageView, progressDialog));
                workerThread.start();
                return;
            default:
                MainActivity browserActivity = this.activity;
                // When no app can handle the link, the progress dialog stays open.
                try {
                    browserActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
                } catch (ActivityNotFoundException e) {
                    return;
                }
                this.dialog.dismiss();
                return;
        }
    }

    public LinkClickListener(String url, MainActivity activity, Dialog dialog) {
        this.mode = 1;
        this.url = url;
        this.activity = activity;
        this.dialog = dialog;
    }
}
