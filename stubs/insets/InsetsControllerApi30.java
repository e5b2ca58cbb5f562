// Stand-in for the insets controller of Android 11 and later: the window's own controller.
package insets;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class InsetsControllerApi30 extends InsetsController {
    public final WindowInsetsController controller;
    public final KeyboardController keyboardController;

    public InsetsControllerApi30(Window window, KeyboardController keyboardController) {
        this.controller = window.getInsetsController();
        this.keyboardController = keyboardController;
    }

    @Override
    public void hideSystemBars() {
        controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void showTransientBarsBySwipe() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void show(int types) {
        controller.show(types);
    }
}
