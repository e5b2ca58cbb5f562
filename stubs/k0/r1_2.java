// Stand-in for the shrunk insets controller of Android before 8.0: system UI visibility flags.
package k0;

import android.view.View;
import android.view.Window;

import f5.c;
import p2.h_2;

public class r1_2 extends h_2 {
    public final Window window;
    public final c keyboardController;

    public r1_2(Window window, c keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }

    private void setFlags(int add, int clear) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | add) & ~clear);
    }

    @Override
    public void I() {
        setFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 0);
    }

    @Override
    public void c0() {
        setFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, 0);
    }

    @Override
    public void g0(int types) {
        // Type 1 is the status bar, type 2 the navigation bar.
        setFlags(0, ((types & 1) != 0 ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0) | ((types & 2) != 0 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0));
    }
}
