// Stand-in for the accessibility helper: the timeout the user's accessibility settings recommend
// for a duration in milliseconds; the snackbar's duration codes (-1, -2) pass as they are.
package accessibility;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityTimeouts {
    public static int getRecommendedTimeoutMillis(AccessibilityManager manager, int duration) {
        return duration > 0 ? manager.getRecommendedTimeoutMillis(duration, AccessibilityManager.FLAG_CONTENT_TEXT) : duration;
    }
}
