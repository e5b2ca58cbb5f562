// Stand-in for the shrunk permission check: 0 when the permission is granted to this process.
package z;

import android.content.Context;
import android.os.Process;

public final class b_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
