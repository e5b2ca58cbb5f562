// Stand-in for the shrunk snackbar's manager callback: shows the snackbar at the bottom of its
// parent and removes it again.
package z3;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class f {
    public final k_2 snackbar;

    public f(k_2 snackbar) {
        this.snackbar = snackbar;
    }

    public void show() {
        ViewGroup.LayoutParams params;
        if (snackbar.parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams coordinatorParams = new CoordinatorLayout.LayoutParams(-1, -2);
            coordinatorParams.gravity = Gravity.BOTTOM;
            params = coordinatorParams;
        } else {
            params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        }
        snackbar.parent.addView(snackbar.i, params);
    }

    public void dismiss() {
        snackbar.parent.removeView(snackbar.i);
    }
}
