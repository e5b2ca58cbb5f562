package app.webview;

import android.net.Uri;
import android.webkit.WebChromeClient;

import ir.twokilopaper.app.MainActivity;
import b.a_2;
import b.b_2;
import h0.d_2;
import j1.j_2;

/**
 * Delivers a file picker's result to the WebView callback that is waiting for it.
 */
public final class FileChooserResultHandler implements d_2, b_2, j_2 {

    public final MainActivity activity;

    public FileChooserResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object result) {
        a_2 activityResult = (a_2) result;
        int flag = MainActivity.DEFAULT_FLAG;
        // parseResult turns the result code and returned intent into the URI array the WebView
        // callback expects.
        Uri[] results = WebChromeClient.FileChooserParams.parseResult(activityResult.n, activityResult.o);
        MainActivity mainActivity = this.activity;
        if (mainActivity.filePathCallback != null) {
            mainActivity.filePathCallback.onReceiveValue(results);
        }
        // Cleared unconditionally, so one callback gets at most one answer and a later result
        // cannot reach it.
        mainActivity.filePathCallback = null;
    }

    @Override
    public boolean d() {
        return this.activity.isFirstLaunch;
    }
}
