/*
 * Exercises the listener objects MainActivity installs on its WebView by calling them directly
 * through Robolectric's shadows rather than through a real page. Each test gets a freshly set-up
 * activity and takes the page client and chrome client from its WebView. Loading progress,
 * refresh, errors, link routing, file choosing, location, full-screen video, back handling and
 * downloads are then checked by their effects on views, started intents, toasts and system
 * services.
 */
package ir.twokilopaper.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageJobsTest.ShadowFileChooserParams.class)
public class WebPageJobsTest {
    /** Stands in for the WebView engine's reading of a file chooser result, which Robolectric lacks. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        /**
         * Returns the picked Uri only for an OK result that carries data, else null, which is what
         * the page must receive on a cancel.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    MainActivity activity;
    WebViewClient client;
    WebChromeClient chrome;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        client = shadowOf(activity.webView).getWebViewClient();
        chrome = shadowOf(activity.webView).getWebChromeClient();
    }

    /**
     * Only the URL and the main-frame flag vary between tests; the other answers are fixed.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Clears the shadow's active network after setup, so only checks made from then on see the
     * device as offline.
     */
    void goOffline() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void progressShowsTheSpinnerAndDimsThePageUntilLoaded() {
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.loadingSpinner.getVisibility());
        // A page still loading is shown at half opacity; the delta of 0 demands exact values.
        assertEquals(0.5f, activity.webView.getAlpha(), 0f);
        activity.swipeRefreshLayout.setRefreshing(true);
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.loadingSpinner.getVisibility());
        assertEquals(1f, activity.webView.getAlpha(), 0f);
        // Reaching 100 also stops a refresh indicator that a pull gesture started.
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void pullToRefreshReloadsThePage() throws Exception {
        // The gesture's end comes from an animation that Robolectric does not draw: the listener is called as it would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void finishedPageGetsTheAppClass() {
        client.onPageFinished(activity.webView, "https://example.com/");
        assertEquals("document.body.classList.add('android-app');", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void onlyAMainFrameErrorShowsTheNoInternetScreen() {
        // The error argument is null, so the handler must decide from the request alone; a failed
        // sub-resource such as an image leaves the page alone.
        client.onReceivedError(activity.webView, request("https://example.com/logo.png", false), null);
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
        client.onReceivedError(activity.webView, request("https://example.com/", true), null);
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());
    }

    @Test
    public void httpLinksStayInTheWebViewOnlyWhenOnline() {
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://example.com/a", true)));
        goOffline();
        // Offline, even an http link is taken from the WebView and the error screen is shown
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.com/b", true)));
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
    }

    @Test
    public void instagramLinksGoToTheInstagramAppElseToAnyViewer() {
        String url = "https://www.instagram.com/example/";
        // Robolectric does not check by default that a started intent resolves, so the intent
        // naming the app's package goes through.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(url, true)));
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());

        // With checking on, the package-specific intent no longer resolves while the generic view
        // intent does, so the client falls back to a plain viewer with no package set.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.View";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), viewer);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(url, true)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(url), started.getData());
        assertNull(started.getPackage());
    }

    @Test
    public void otherSchemesGoToOtherAppsAndAreNotLoaded() {
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:+981234", true)));
        assertEquals(Uri.parse("tel:+981234"), shadowOf(activity).getNextStartedActivity().getData());
        // With checking on, nothing handles mailto, so starting it fails. The link is still
        // consumed and the WebView keeps its home address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("mailto:a@example.com", true)));
        assertEquals(activity.getString(R.string.home_url), shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void fileChooserHandsThePickedFileOrACancelToThePageOnce() {
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(chrome.onShowFileChooser(activity.webView, answers::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertArrayEquals(new String[]{"image/*", "application/pdf"}, chooser.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri picked = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The second identical result must not reach the page: the callback is answered once and
        // then let go.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        chrome.onShowFileChooser(activity.webView, answers::add, null);
        // A cancel reaches the page as null, through the shadow parseResult above.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void locationIsGrantedWhenHeldElseRequested() {
        List<String> granted = new ArrayList<>();
        // The callback joins origin, allow and retain into one string, so each answer reads as the
        // origin followed by two booleans.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> granted.add(origin + allow + retain));
        // Without the permission, nothing is answered yet; the prompt waits on a location
        // permission request instead.
        assertTrue(granted.isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // The result is fed in by hand. The launcher registered in onCreate then answers the
        // pending prompt with allow true and retain false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("https://example.comtruefalse"), granted);
        // Once the permission is held, a new prompt is answered at once without another request.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> granted.add(origin + allow + retain));
        assertEquals(List.of("https://example.comtruefalse", "https://example.comtruefalse"), granted);
    }

    @Test
    public void fullScreenVideoCoversTheWindowAndRestoresThePage() {
        activity.webView.scrollTo(0, 300);
        View video = new View(activity);
        List<String> hidden = new ArrayList<>();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        WindowInsetsController bars = activity.getWindow().getInsetsController();
        chrome.onShowCustomView(video, () -> hidden.add("hidden"));
        assertEquals(decor, video.getParent());
        assertEquals(6, activity.getRequestedOrientation());
        assertFalse(activity.swipeRefreshLayout.isEnabled());
        // The system bars are asked to hide, and a swipe brings them back only for a moment.
        assertEquals(0, bars.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.getSystemBarsBehavior());

        // Scrolling to 0 while the video plays proves the earlier offset of 300 is put back, not
        // just kept.
        activity.webView.scrollTo(0, 0);
        chrome.onHideCustomView();
        // Idling the looper 400 ms lets posted or delayed work run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(video.getParent());
        assertEquals(List.of("hidden"), hidden);
        assertEquals(-1, activity.getRequestedOrientation());
        assertTrue(activity.swipeRefreshLayout.isEnabled());
        assertEquals(WindowInsets.Type.systemBars(), bars.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        assertEquals(300, activity.webView.getScrollY());
    }

    @Test
    public void backGoesBackInThePageWhenItHasHistory() {
        shadowOf(activity.webView).setCanGoBack(true);
        // onBackPressed goes through the dispatcher, so the callback registered in onCreate
        // handles it.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnTheNoInternetScreenFinishes() {
        // With the no-internet screen shown, back ends the activity even on the first press.
        activity.showNoInternet();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstBackShowsTheSnackbarForItsTimeAndASecondWithinTwoSecondsFinishes() {
        activity.onBackPressed();
        TextView message = snackbarMessage();
        assertEquals("برای خروج دوباره دکمه برگشت را بزنید", message.getText().toString());
        assertFalse(activity.isFinishing());
        // After 1600 ms of looper time the snackbar is gone, yet a second press still finishes, so
        // the exit window runs from the first press and outlasts the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(snackbarMessage());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Finds the snackbar as the last child of the main layout and reads the first child of its
     * first child as the message; any other last child gives null.
     */
    TextView snackbarMessage() {
        ViewGroup main = (ViewGroup) activity.mainLayout;
        View last = main.getChildAt(main.getChildCount() - 1);
        return last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof ViewGroup
                ? (TextView) ((ViewGroup) ((ViewGroup) last).getChildAt(0)).getChildAt(0) : null;
    }

    @Test
    public void downloadsAreEnqueuedUnderTheGuessedNameWithAToast() {
        // The blob address is not enqueued: only the second download reaches the download manager,
        // so the count is one.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("blob:https://example.com/1", "agent", "", "image/png", 10);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://example.com/get?id=1", "agent",
                "attachment; filename=\"report.pdf\"", "application/pdf", 1000);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        // Title and file name come from the Content-Disposition filename, not from the URL path.
        assertEquals("report.pdf", shadowOf(request).getTitle().toString());
        assertEquals("application/pdf", shadowOf(request).getMimeType().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/report.pdf"));
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
    }
}
