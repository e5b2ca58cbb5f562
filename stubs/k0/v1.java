// Stand-in for the shrunk insets controller of Android 15 and later: as on Android 11.
package k0;

import android.view.Window;

import f5.c;

public final class v1 extends u1_2 {
    public v1(Window window, c keyboardController) {
        super(window, keyboardController);
    }
}
