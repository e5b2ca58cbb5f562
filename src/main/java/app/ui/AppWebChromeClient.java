/*
 * Connects a WebView's chrome events to MainActivity: file chooser requests and geolocation
 * prompts become activity-result launches, and page load progress drives the spinner, the
 * WebView's opacity and the pull-to-refresh indicator. The answers come back through callbacks
 * stored on the activity. filePathCallback is later read and cleared by
 * MainActivityCallbacks.onActivityResult. pendingGeolocation holds the reply to send once the
 * permission result arrives. Each callback is stored before its launcher starts, so it is in place
 * whenever the result comes back.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.twokilopaper.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;


public final class AppWebChromeClient extends WebChromeClient {
    /**
     * Every override reads and writes state on this activity, so the activity must outlive this
     * client and have its views and launchers initialized before the WebView fires events.
     */
    public final MainActivity activity;

    public AppWebChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        // The WebView's callback is parked on the activity because the pick arrives later, in the
        // activity-result handler, and not in this method.
        mainActivity.filePathCallback = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "application/pdf"});
        mainActivity.fileChooserLauncher.launch(intent);
        // Returning true tells the WebView that the request is taken over and filePathCallback
        // will be answered later.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        MainActivity mainActivity = this.activity;
        // With a null origin, or when the permission isn't granted, permission is requested and
        // callback is answered when the permission result comes in.
        if (str == null || ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // The reply waits in pendingGeolocation until the permission result is delivered. It
            // passes retain=false, so the WebView asks again for this origin on a later request.
            mainActivity.pendingGeolocation = granted -> {
                if (callback != null) {
                    callback.invoke(str, granted, false);
                }
                // Function1 must return a value, so Unit.INSTANCE stands in for "nothing".
                return Unit.INSTANCE;
            };
            ActivityResultLauncher<String> activityLauncher = mainActivity.locationPermissionLauncher;
            // The launcher must be registered on the activity before any prompt; otherwise
            // Kotlin's uninitialized-property exception is thrown and the pending reply is never
            // sent.
            if (activityLauncher != null) {
                activityLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("locationPermissionLauncher");
                throw null;
            }
        }
        // The permission is already held, so the origin is allowed at once, again without
        // retaining the decision.
        if (callback != null) {
            callback.invoke(str, true, false);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        MainActivity mainActivity = this.activity;
        // Progress runs from 0 to 100, and anything below 100 counts as loading. For example, 40
        // shows the spinner and dims the page to half opacity, while 100 hides the spinner and
        // restores full opacity.
        if (i < 100) {
            View view = mainActivity.loadingSpinner;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                throw null;
            }
            view.setVisibility(View.VISIBLE);
            WebView webView2 = mainActivity.webView;
            if (webView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            webView2.setAlpha(0.5f);
        } else {
            View view2 = mainActivity.loadingSpinner;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                throw null;
            }
            view2.setVisibility(View.GONE);
            WebView webView3 = mainActivity.webView;
            if (webView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            webView3.setAlpha(1.0f);
            SwipeRefreshLayout swipeRefreshLayout = mainActivity.swipeRefreshLayout;
            if (swipeRefreshLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                throw null;
            }
            // Stopping the refresh indicator here ends a pull-to-refresh once the reloaded page
            // reaches 100.
            swipeRefreshLayout.setRefreshing(false);
        }
        super.onProgressChanged(webView, i);
    }
}
