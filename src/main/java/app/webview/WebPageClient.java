/*
 * Drives page loading in the activity's WebView. It tags each finished page's body with an app
 * class and reports main-frame load errors as no connection. For each navigation it decides
 * whether the WebView loads the URL or hands it elsewhere.
 */
package app.webview;

import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.twokilopaper.app.MainActivity;
import kotlin.text.StringsKt;

public final class WebPageClient extends WebViewClient {

    public final MainActivity activity;

    public WebPageClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs after every finished load, so pages reached by navigation also get the class;
        // the script's result is ignored.
        view.evaluateJavascript("document.body.classList.add('android-app');", null);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Sub-resource failures, such as a missing image, are ignored; only a failed main-frame
        // load calls showNoInternet.
        if (request.isForMainFrame()) {
            MainActivity mainActivity = this.activity;
            mainActivity.showNoInternet();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String urlString = request.getUrl().toString();
        // Returning true stops the WebView from loading. A URL containing this host string is
        // first sent to that app's package, then to any VIEW handler if that fails.
        if (StringsKt.contains(urlString, "instagram.com", false)) {
            Intent instagramIntent = new Intent("android.intent.action.VIEW", request.getUrl());
            instagramIntent.setPackage("com.instagram.android");
            try {
                this.activity.startActivity(instagramIntent);
                return true;
            } catch (Exception e) {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", request.getUrl()));
                return true;
            }
        } else {
            if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", request.getUrl()));
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            MainActivity mainActivity = this.activity;
            if (mainActivity.isNetworkAvailable()) {
                return false;
            }
            this.activity.showNoInternet();
            return true;
        }
    }
}
