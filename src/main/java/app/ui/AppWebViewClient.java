/*
 * Steers WebView navigation for MainActivity. Each finished page gets a CSS class on its document
 * body. A failed main-frame load switches to the activity's no-internet screen. Each clicked link
 * is then either handed to another app or left to the WebView, depending on its host text, its
 * scheme and the network state.
 */
package app.ui;

import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.twokilopaper.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AppWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public AppWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        // The android-app class lets the page's own CSS and scripts match on it. The result
        // callback is null because nothing is read back.
        view.evaluateJavascript("document.body.classList.add('android-app');", null);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        // Failures of subresources such as images or scripts are ignored; only a failed top-level
        // document shows the offline screen.
        if (request.isForMainFrame()) {
            this.activity.showNoInternet();
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        final String url = request.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        // This is a plain substring test, so any URL containing the host text anywhere, including
        // in its path or query, takes this branch.
        int index = url.indexOf("instagram.com", 0);
        MainActivity mainActivity = this.activity;
        if (index >= 0) {
            // Prefer the Instagram app, fall back to any other handler
            final Intent intent = new Intent("android.intent.action.VIEW", request.getUrl());
            // If the named package is not installed, startActivity throws and the catch retries
            // with the same URL and no package.
            intent.setPackage("com.instagram.android");
            try {
                mainActivity.startActivity(intent);
                return true;
            } catch (Exception unused) {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", request.getUrl()));
                return true;
            }
        }
        // Non-web schemes such as mailto: or tel: are sent to an external handler. The WebView
        // never loads them, and true is returned even when no handler exists.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            try {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", request.getUrl()));
            } catch (Exception unused2) {
            }
            return true;
        }
        // Returning false lets the WebView load http and https itself. When offline, the load is
        // blocked and the no-internet screen is shown instead.
        if (mainActivity.isNetworkAvailable()) {
            return false;
        }
        mainActivity.showNoInternet();
        return true;
    }
}
