// Stand-in for the shrunk Material snackbar: its view (a frame around the content layout), its
// duration, its callback for the snackbar manager and the accessibility manager for the timeout.
package z3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import ir.twokilopaper.app.R;

public final class k_2 {
    public static final int[] B = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final ViewGroup parent;
    public final FrameLayout i;
    public int k;
    public final f t = new f(this);
    public final AccessibilityManager A;

    public k_2(Context context, ViewGroup parent, View content, View contentViewCallback) {
        this.parent = parent;
        this.i = new FrameLayout(context);
        this.i.addView(content);
        this.A = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
