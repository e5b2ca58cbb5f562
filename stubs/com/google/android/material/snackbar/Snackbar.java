// Stand-in for Material's snackbar (Material does not resolve under Maven): its view (a frame
// around the content layout), its duration, its callback for the snackbar manager, which shows it
// at the bottom of its parent and removes it again, and the accessibility manager for the timeout.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ir.twokilopaper.app.R;

public final class Snackbar {
    public static final int[] SNACKBAR_CONTENT_STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final ViewGroup parent;
    public final FrameLayout view;
    public int duration;
    public final AccessibilityManager accessibilityManager;
    public final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void show() {
            ViewGroup.LayoutParams params;
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams coordinatorParams = new CoordinatorLayout.LayoutParams(-1, -2);
                coordinatorParams.gravity = Gravity.BOTTOM;
                params = coordinatorParams;
            } else {
                params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
            }
            parent.addView(view, params);
        }

        @Override
        public void dismiss() {
            parent.removeView(view);
        }
    };

    /**
     * The contentViewCallback argument is ignored here, unlike Material, where that callback
     * animates the content in and out; this stub also adds and removes the view at once, with no
     * slide.
     */
    public Snackbar(Context context, ViewGroup parent, View content, View contentViewCallback) {
        this.parent = parent;
        this.view = new FrameLayout(context);
        this.view.addView(content);
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
