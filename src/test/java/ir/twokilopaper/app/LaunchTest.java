/*
 * Checks the two start states of MainActivity under Robolectric. Online, the home address loads
 * and the page shows. Offline, forced by clearing the shadow's active network, nothing loads and
 * the no-internet screen shows.
 */
package ir.twokilopaper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void loadsTheHomeAddressWhenOnline() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getString(R.string.home_url), shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
        // The keep condition holds the launch screen (cancels drawing) only while setup runs.
        assertFalse(activity.isFirstLaunch);
        // dispatchOnPreDraw returns true when a listener cancels the frame, so false here means
        // drawing goes through once setup has finished.
        assertFalse(activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw());
        // Setting the flag back shows the same listener holds frames again.
        activity.isFirstLaunch = true;
        assertTrue(activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw());
    }

    @Test
    public void showsTheNoInternetScreenWhenOffline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Set before the activity is built, since onCreate checks the network only once.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(null, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
    }
}
