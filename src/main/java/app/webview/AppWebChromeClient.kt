/*
 * Connects WebView's browser-UI requests to shared MainActivity state: file picking, fullscreen
 * custom views, load progress and geolocation prompts. Callbacks and view state are stored on the
 * activity before its result launchers start, so each request can be completed later.
 * onShowCustomView and onHideCustomView work as a pair. Show saves the scroll position, attaches
 * the view to the decor view, locks landscape and hides the system bars. Hide undoes those steps
 * in reverse and then restores the scroll.
 */
package app.webview

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import insets.InsetsController
import insets.InsetsControllerApi20
import insets.InsetsControllerApi26
import insets.InsetsControllerApi30
import insets.InsetsControllerApi35
import insets.KeyboardController
import ir.twokilopaper.app.MainActivity

class AppWebChromeClient(
    @JvmField val activity: MainActivity
) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning true below commits the app to eventually invoking this stored callback.
        activity.filePathCallback = filePathCallback
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // The wildcard type is narrowed by EXTRA_MIME_TYPES, so the picker offers only images
            // and PDFs.
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
        }
        activity.fileChooserLauncher.launch(intent)
        return true
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second show request while a view is attached tears down the current one, and the new
        // view is not shown.
        if (activity.customView != null) {
            onHideCustomView()
            return
        }
        // onHideCustomView reads this value to scroll the page back.
        activity.savedScrollY = activity.webView.scrollY
        activity.customView = view
        activity.customViewCallback = callback
        // Pull-to-refresh stays off until onHideCustomView turns it back on.
        activity.swipeRefreshLayout.setEnabled(false)
        val decorView: ViewGroup = activity.window.decorView as FrameLayout
        decorView.addView(activity.customView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        val window = activity.window
        val keyboardController = KeyboardController(activity.window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // The controller is chosen by the highest API threshold reached. For example, SDK 33 uses
        // InsetsControllerApi30 and SDK 24 uses InsetsControllerApi20. onHideCustomView repeats
        // the same chain.
        val controller: InsetsController = if (sdkInt >= 35) {
            InsetsControllerApi35(window, keyboardController)
        } else if (sdkInt >= 30) {
            InsetsControllerApi30(window, keyboardController)
        } else if (sdkInt >= 26) {
            InsetsControllerApi26(window, keyboardController)
        } else {
            InsetsControllerApi20(window, keyboardController)
        }
        controller.hideSystemBars()
        // The bars stay hidden, but a swipe can bring them back for a moment.
        controller.showTransientBarsBySwipe()
    }

    override fun onHideCustomView() {
        val decorView: ViewGroup = activity.window.decorView as FrameLayout
        if (activity.customView != null) {
            decorView.removeView(activity.customView)
            activity.customView = null
        }
        if (activity.customViewCallback != null) {
            // The WebView is told the view is gone only after it has been detached from the decor
            // view.
            activity.customViewCallback!!.onCustomViewHidden()
        }
        activity.customViewCallback = null
        activity.swipeRefreshLayout.setEnabled(true)
        // This releases the landscape lock so orientation follows the normal settings again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        val window = activity.window
        val keyboardController = KeyboardController(activity.window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val controller: InsetsController = if (sdkInt >= 35) {
            InsetsControllerApi35(window, keyboardController)
        } else if (sdkInt >= 30) {
            InsetsControllerApi30(window, keyboardController)
        } else if (sdkInt >= 26) {
            InsetsControllerApi26(window, keyboardController)
        } else {
            InsetsControllerApi20(window, keyboardController)
        }
        controller.show(519)
        
        // A saved position of zero needs no restore. Otherwise ViewUpdateRunnable is posted three
        // times, at 0, 150 and 350 ms, so the offset is applied again across those delays.
        if (activity.savedScrollY > 0) {
            val yOffset = activity.savedScrollY
            ViewUpdateRunnable(activity, yOffset, 2).let {
                activity.webView.post(it)
                activity.webView.postDelayed(it, 150)
                activity.webView.postDelayed(it, 350)
            }
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Any value below 100 counts as loading, so the spinner shows and the page is dimmed to
        // half opacity. At 100 the page returns to full opacity and the pull-to-refresh spinner
        // stops.
        if (newProgress < 100) {
            activity.loadingSpinner.setVisibility(View.VISIBLE)
            activity.webView.setAlpha(0.5f)
        } else {
            activity.loadingSpinner.setVisibility(View.GONE)
            activity.webView.setAlpha(1.0f)
            activity.swipeRefreshLayout.setRefreshing(false)
        }
        super.onProgressChanged(view, newProgress)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // A null origin, or a missing location permission, takes the request path below.
        if (origin != null && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
         // The third argument is false, so the WebView does not retain the grant and asks again on
         // the next prompt.
         callback?.invoke(origin, true, false)
        } else {
            // The pending lambda is kept on the activity so that the permission launcher's result
            // can answer this prompt.
            activity.pendingGeolocation = { granted -> callback?.invoke(origin, granted, false) }
            activity.locationPermissionLauncher.launch(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }
}
