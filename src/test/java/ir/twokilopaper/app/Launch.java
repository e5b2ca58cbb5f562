/*
 * main and the run test are two halves joined only by system properties. main writes the launch.*
 * properties, runs this class through JUnitCore, prints failure traces and exits with 0 or 1. run
 * reads the properties back, builds the activity, idles the main looper so posted work finishes,
 * and prints what is on screen.
 */
package ir.twokilopaper.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: boots MainActivity under Robolectric (the app's host here) with the optional title,
 * message and link from the command line as Intent extras, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    static final String[] EXTRAS = {"title", "message", "link"};

    public static void main(String[] args) {
        // Robolectric loads this class again in its own class loader: the extras go by system properties.
        for (int i = 0; i < args.length && i < EXTRAS.length; i++) {
            System.setProperty("launch." + EXTRAS[i], args[i]);
        }
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        for (String name : EXTRAS) {
            // Only properties that are set become extras, so an absent argument never reaches the
            // activity as an extra at all.
            if (System.getProperty("launch." + name) != null) {
                intent.putExtra(name, System.getProperty("launch." + name));
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("WebView loads: " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("Showing: " + (activity.webView.getVisibility() == View.VISIBLE ? "the page" : "the no-internet screen"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in Robolectric's shown list, hence the isShowing filter.
            if (dialog.isShowing()) {
                System.out.println("Dialog: " + text(dialog, R.id.dialog_title_text) + " | " + text(dialog, R.id.dialog_message_text)
                        + " | buttons: " + text(dialog, R.id.dialog_button_positive) + ", " + text(dialog, R.id.dialog_button_negative));
            }
        }
    }

    /**
     * Also used by DialogJobsTest. It throws if the id does not name a TextView in that dialog.
     */
    static CharSequence text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }
}
