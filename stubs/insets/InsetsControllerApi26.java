// Stand-in for the insets controller of Android 8.0 to 10: the same flags as before 8.0.
package insets;

import android.view.Window;

public class InsetsControllerApi26 extends InsetsControllerApi20 {
    public InsetsControllerApi26(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }
}
