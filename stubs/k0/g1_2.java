// Stand-in for the shrunk accessibility helper: the timeout the user's accessibility settings
// recommend for a duration in milliseconds; the snackbar's duration codes (-1, -2) pass as they are.
package k0;

import android.view.accessibility.AccessibilityManager;

public final class g1_2 {
    public static int b(AccessibilityManager manager, int duration) {
        return duration > 0 ? manager.getRecommendedTimeoutMillis(duration, AccessibilityManager.FLAG_CONTENT_TEXT) : duration;
    }
}
