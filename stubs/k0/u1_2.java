// Stand-in for the shrunk insets controller of Android 11 and later: the window's own controller.
package k0;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import f5.c;
import p2.h_2;

public class u1_2 extends h_2 {
    public final WindowInsetsController controller;
    public final c keyboardController;

    public u1_2(Window window, c keyboardController) {
        this.controller = window.getInsetsController();
        this.keyboardController = keyboardController;
    }

    @Override
    public void I() {
        controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void c0() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void g0(int types) {
        controller.show(types);
    }
}
