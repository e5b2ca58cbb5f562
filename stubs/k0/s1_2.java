// Stand-in for the shrunk insets controller of Android 8.0 to 10: the same flags as before 8.0.
package k0;

import android.view.Window;

import f5.c;

public class s1_2 extends r1_2 {
    public s1_2(Window window, c keyboardController) {
        super(window, keyboardController);
    }
}
