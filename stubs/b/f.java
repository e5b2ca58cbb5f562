// Stand-in for the shrunk activity-result launcher: an Intent is started for a result, a
// permission string is requested. MainActivity hands results back by request code.
package b;

import android.app.Activity;
import android.content.Intent;

public final class f {
    public final Activity activity;
    public final int code;

    public f(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public void T(Object input) {
        if (input instanceof Intent) {
            activity.startActivityForResult((Intent) input, code);
        } else {
            activity.requestPermissions(new String[]{(String) input}, code);
        }
    }
}
