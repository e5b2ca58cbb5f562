// Stand-in for the insets controller of Android before 8.0: system UI visibility flags.
package insets;

import android.view.View;
import android.view.Window;

public class InsetsControllerApi20 extends InsetsController {
    public final Window window;
    public final KeyboardController keyboardController;

    public InsetsControllerApi20(Window window, KeyboardController keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }

    private void setFlags(int add, int clear) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | add) & ~clear);
    }

    @Override
    public void hideSystemBars() {
        setFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 0);
    }

    @Override
    public void showTransientBarsBySwipe() {
        setFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, 0);
    }

    /**
     * Other type bits are ignored in this stub, while the library's controller also shows the
     * software keyboard for its type.
     */
    @Override
    public void show(int types) {
        // Type 1 is the status bar, type 2 the navigation bar.
        setFlags(0, ((types & 1) != 0 ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0) | ((types & 2) != 0 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0));
    }
}
