// Stand-in for the shrunk dialog builder's parameters: the content view and cancelability.
package dialog;

import android.view.View;

public final class DialogParams {
    public View view;
    public boolean cancelable = true;
}
