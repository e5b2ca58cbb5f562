/*
 * Drives MainActivity's start-up dialogs under Robolectric: the notification rationale, the link
 * dialog built from intent extras, and the download-and-install path behind that link. A local
 * HTTP server serves a real package, a redirect to it, a 404 and a body that is not a package, so
 * downloads really cross the network on another thread. waitFor then pumps the main looper until
 * the work posted back appears as a dialog, a toast or a started activity.
 */
package ir.twokilopaper.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
    HttpServer server;
    String base;

    @Before
    public void serve() throws Exception {
        // Uses the build's resources.ap_ as the package bytes; readAllBytes throws, failing every
        // test, if that file is absent.
        byte[] apk = Files.readAllBytes(Path.of("target/resources.ap_"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Every path other than the real package gets a short body that is not an archive,
            // which is what drives the invalid-file case for notes.apk.
            byte[] body = path.equals("/files/app.apk") ? apk : "not a package".getBytes();
            if (path.equals("/update.apk")) {
                exchange.getResponseHeaders().add("Location", "/files/app.apk");
                // A length of -1 sends no body, so only the Location header leads the client on to
                // the real file.
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(path.equals("/missing.apk") ? 404 : 200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * With a link, all three extras are set, so the link dialog opens after any rationale. setup()
     * takes the activity through create, start and resume.
     */
    static MainActivity launch(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (link != null) {
            intent.putExtra("title", "نسخهٔ جدید").putExtra("message", "نسخهٔ تازه آماده است").putExtra("link", link);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Always clicks in the newest dialog. That is the link dialog when both start-up dialogs
     * appear, and the progress or settings dialog once a download begins.
     */
    static Dialog click(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    /**
     * Polls for up to ten seconds, idling the paused main looper each round so that runnables
     * posted from the download thread actually run; the assertTrue fails the test once the
     * deadline passes.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void notificationRationaleAllowRequestsThePermission() {
        MainActivity activity = launch(null);
        assertEquals("دریافت اعلان‌ها", Launch.text(ShadowDialog.getLatestDialog(), R.id.dialog_title_text).toString());
        Dialog dialog = click(R.id.dialog_button_positive);
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notificationRationaleDeclineIsKeptAndNotAskedAgain() {
        launch(null);
        Dialog dialog = click(R.id.dialog_button_negative);
        assertFalse(dialog.isShowing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getBoolean("notification_rationale_declined", false));
        launch(null);
        // Shown dialogs accumulate over the test, so a count of one proves the second launch
        // raised no rationale.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void linkDialogShowsTheExtrasAndItsOtherButtonClosesIt() {
        launch("https://example.com/news");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("نسخهٔ جدید", Launch.text(dialog, R.id.dialog_title_text).toString());
        assertEquals("نسخهٔ تازه آماده است", Launch.text(dialog, R.id.dialog_message_text).toString());
        click(R.id.dialog_button_negative);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLinkThatIsNoApkOpensInAViewer() {
        MainActivity activity = launch(" https://example.com/news ");
        Dialog dialog = click(R.id.dialog_button_positive);
        assertFalse(dialog.isShowing());
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("https://example.com/news"), viewer.getData());
    }

    @Test
    public void anApkIsDownloadedThroughARedirectAndInstalled() throws Exception {
        // The link ends in .apk but first answers with a redirect, so this also shows the download
        // follows the 302 to /files/app.apk.
        MainActivity activity = launch(base + "/update.apk");
        // Set after launch but before the click, so it is in place before the install runnable
        // checks it.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        click(R.id.dialog_button_positive);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("دریافت شده: 100٪", Launch.text(progress, R.id.dialog_message_text).toString());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the package name plus .fileprovider, and the file name is the one the
        // download code chose.
        assertEquals("content://ir.twokilopaper.app.fileprovider/downloads/exampleapp-update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void withoutInstallPermissionTheUnknownSourcesSettingsAreOffered() throws Exception {
        MainActivity activity = launch(base + "/update.apk");
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        click(R.id.dialog_button_positive);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The settings offer is a new dialog, so a change in the latest dialog marks the end of
        // the download.
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        Dialog offer = click(R.id.dialog_button_positive);
        assertFalse(offer.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals(Uri.parse("package:ir.twokilopaper.app"), settings.getData());
    }

    @Test
    public void anInvalidFileFallsBackToTheBrowser() throws Exception {
        // notes.apk answers 200 with bytes that are not a package, so the download succeeds but
        // the file is rejected and the link goes to the browser.
        MainActivity activity = launch(base + "/notes.apk");
        click(R.id.dialog_button_positive);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("فایل دریافت شده معتبر نیست. باز کردن لینک در مرورگر...", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertEquals(Uri.parse(base + "/notes.apk"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aFailedDownloadAndTheFallbackButtonOpenTheBrowser() throws Exception {
        MainActivity activity = launch(base + "/missing.apk");
        click(R.id.dialog_button_positive);
        // The progress dialog's negative button opens the link at once, while the failing download
        // carries on; on the 404 it shows its toast and opens the link a second time.
        Dialog progress = click(R.id.dialog_button_negative);
        assertFalse(progress.isShowing());
        assertEquals(Uri.parse(base + "/missing.apk"), shadowOf(activity).getNextStartedActivity().getData());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("خطا در دانلود خودکار. باز کردن لینک در مرورگر...", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse(base + "/missing.apk"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
