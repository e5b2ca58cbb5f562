// Stand-in for the insets controller of Android 15 and later: as on Android 11.
package insets;

import android.view.Window;

public final class InsetsControllerApi35 extends InsetsControllerApi30 {
    public InsetsControllerApi35(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }
}
