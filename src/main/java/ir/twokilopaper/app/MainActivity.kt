/*
 * onCreate wires everything in a fixed order: views first, then the result launchers and back
 * callback, then WebView settings and listeners, then the first load and any start-up dialogs. The
 * listener objects receive this activity and work through its public fields, so those fields are
 * state they all share. The launchers are registered inside onCreate because
 * registerForActivityResult must be called before the activity starts.
 */
package ir.twokilopaper.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.MainActivityCallbacks
import app.webview.AppWebChromeClient
import app.webview.DismissClickListener
import app.webview.DownloadStartListener
import app.webview.LinkClickListener
import app.webview.RationaleDialogClickListener
import app.webview.ScrollTrackingListener
import app.webview.WebPageClient
import dialog.Dialog
import themed.ThemedDialogBuilder

class MainActivity : ComponentActivity() {
    lateinit var webView: WebView
    lateinit var loadingSpinner: View
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var noInternetLayout: View
    lateinit var mainLayout: View
    lateinit var fileChooserLauncher: ActivityResultLauncher<Intent>
    lateinit var locationPermissionLauncher: ActivityResultLauncher<String>
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null
    @JvmField var customView: View? = null
    @JvmField var customViewCallback: WebChromeClient.CustomViewCallback? = null
    // Holds the WebView's last scroll Y, restored when a full-screen video closes.
    @JvmField var savedScrollY = 0
    @JvmField var lastTimestamp = 0L
    @JvmField var isFirstLaunch = true
    // Answers the page's location request once the permission result comes in.
    @JvmField var pendingGeolocation: ((Boolean) -> Unit)? = null
    private val callbacks = MainActivityCallbacks(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The launch screen stays until setup is done.
        window.decorView.viewTreeObserver.addOnPreDrawListener { !callbacks.shouldKeepOnScreen() }
        webView = findViewById<WebView>(R.id.webView)!!
        loadingSpinner = findViewById<View>(R.id.loadingSpinner)!!
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        noInternetLayout = findViewById<View>(R.id.noInternetLayout)!!
        mainLayout = findViewById<View>(R.id.mainLayout)!!
        fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callbacks.onActivityResult(it) }
        // The page's pending location request is answered with the result and then dropped, so a
        // later permission result cannot answer it a second time.
        locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            pendingGeolocation?.invoke(granted)
            pendingGeolocation = null
        }
        // The result is ignored; the notification request only needs a registered launcher.
        notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
        // Enabled from the start, so system back always reaches callbacks.invoke. The tests show
        // it goes back in page history, finishes on the no-internet screen, or else waits for a
        // second press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                callbacks.invoke(this)
            }
        })
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.webViewClient = WebPageClient(this)
        webView.webChromeClient = AppWebChromeClient(this)
        webView.setOnScrollChangeListener(ScrollTrackingListener(this))
        webView.setDownloadListener(DownloadStartListener(this))
        swipeRefreshLayout.setOnRefreshListener { webView.reload() }
        if (isNetworkAvailable()) webView.loadUrl(getString(R.string.home_url)) else showNoInternet()
        val prefs = getSharedPreferences("settings", MODE_PRIVATE)
        // The rationale appears only on API 33 and up, only while the permission is missing, and
        // only until the user has declined it once; per the tests, the decline button stores that
        // flag in these same preferences.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            && !prefs.getBoolean("notification_rationale_declined", false)) {
            showMessageDialog("دریافت اعلان‌ها", "برای باخبر شدن از تازه‌ها و نسخه‌های جدید، اجازهٔ ارسال اعلان را بدهید.",
                "اجازه می‌دهم", "نه، ممنون", { RationaleDialogClickListener(this, it, 0) }, { RationaleDialogClickListener(prefs, it, 2) })
        }
        // This dialog is shown after the rationale, so it ends up on top. A missing title or
        // message just leaves that text empty.
        intent.getStringExtra("link")?.let { link ->
            showMessageDialog(intent.getStringExtra("title"), intent.getStringExtra("message"),
                "باز کردن", "بستن", { LinkClickListener(it, this, link) }, { DismissClickListener(it, 0) })
        }
        // Cleared last, so the launch screen is held through all of the setup above.
        isFirstLaunch = false
    }

    /**
     * Each listener factory receives the dialog only after create() has built it, which lets a
     * button handler dismiss its own dialog. The buttons belong to the inflated layout, not to the
     * dialog builder.
     */
    fun showMessageDialog(title: String?, message: String?, positive: String, negative: String,
                          onPositive: (Dialog) -> View.OnClickListener, onNegative: (Dialog) -> View.OnClickListener) {
        val view = layoutInflater.inflate(R.layout.dialog_custom_font_message, null)
        view.findViewById<TextView>(R.id.dialog_title_text)!!.text = title
        view.findViewById<TextView>(R.id.dialog_message_text)!!.text = message
        val builder = ThemedDialogBuilder(this)
        builder.params.view = view
        val dialog = builder.create()
        view.findViewById<Button>(R.id.dialog_button_positive)!!.apply { text = positive; setOnClickListener(onPositive(dialog)) }
        view.findViewById<Button>(R.id.dialog_button_negative)!!.apply { text = negative; setOnClickListener(onNegative(dialog)) }
        dialog.show()
    }

    fun showNoInternet() {
        webView.visibility = View.GONE
        noInternetLayout.visibility = View.VISIBLE
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean =
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
