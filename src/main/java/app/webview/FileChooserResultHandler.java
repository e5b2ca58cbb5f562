/*
 * Connects MainActivity to two callbacks. It turns a file-chooser activity result into the Uri
 * array that a pending WebView file upload expects, and it keeps the splash screen up while the
 * activity's first-launch flag is set.
 */
package app.webview;

import android.net.Uri;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.splashscreen.SplashScreen;

import ir.twokilopaper.app.MainActivity;
import j1.j_2;

public final class FileChooserResultHandler implements SplashScreen.KeepOnScreenCondition, ActivityResultCallback, j_2 {

    public final MainActivity activity;

    public FileChooserResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        Uri[] results = WebChromeClient.FileChooserParams.parseResult(activityResult.getResultCode(), activityResult.getData());
        MainActivity mainActivity = this.activity;
        if (mainActivity.filePathCallback != null) {
            mainActivity.filePathCallback.onReceiveValue(results);
        }
        // The callback is cleared even when none was pending, so a result is delivered once and a
        // later chooser must register a fresh callback.
        mainActivity.filePathCallback = null;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return this.activity.isFirstLaunch;
    }
}
