// Stand-in for the shrunk software keyboard controller: the view that the keyboard serves.
package f5;

import android.view.View;

public final class c {
    public final View view;

    public c(View view) {
        this.view = view;
    }
}
