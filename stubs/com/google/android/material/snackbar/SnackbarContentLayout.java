// Stand-in for Material's snackbar content layout (Material does not resolve under Maven): a row
// whose first child is the message view.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child 0 here; Material finds the message view by id.
     */
    public TextView getMessageView() {
        return (TextView) getChildAt(0);
    }
}
