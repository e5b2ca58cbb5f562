// Stand-in for the software keyboard controller: the view that the keyboard serves.
package insets;

import android.view.View;

public final class KeyboardController {
    public final View view;

    public KeyboardController(View view) {
        this.view = view;
    }
}
