/*
 * Remembers the WebView's last vertical scroll offset on the activity while no custom view is
 * showing.
 */
package app.webview;

import android.view.View;

import ir.twokilopaper.app.MainActivity;

public final class ScrollTrackingListener implements View.OnScrollChangeListener {

    public final MainActivity activity;

    public ScrollTrackingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MainActivity mainActivity = this.activity;
        // Zero offsets are skipped, so scrolling to 500 and then back to 0 leaves 500 saved.
        if (mainActivity.customView == null && scrollY > 0) {
            mainActivity.savedScrollY = scrollY;
        }
    }
}
