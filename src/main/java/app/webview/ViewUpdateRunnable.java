/*
 * The fields are set once and read in run. The target's class must match the type, because run
 * casts without checking, so a mismatch throws ClassCastException on the main thread.
 */
package app.webview;

import android.widget.TextView;

import ir.twokilopaper.app.MainActivity;

/**
 * Posted to the UI thread. Type 1 writes a download's percentage into the progress TextView; any
 * other type scrolls the activity's WebView back to the given Y.
 */
public final class ViewUpdateRunnable implements Runnable {

    public final Object target;

    public final int value;

    public final int type;

    public ViewUpdateRunnable(Object target, int value, int type) {
        this.target = target;
        this.value = value;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                ((TextView) this.target).setText("دریافت شده: " + this.value + "٪");
                return;
            default:
                ((MainActivity) this.target).webView.scrollTo(0, this.value);
                return;
        }
    }
}
