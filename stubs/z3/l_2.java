// Stand-in for the shrunk snackbar manager's record: a weak callback and its duration.
package z3;

import java.lang.ref.WeakReference;

public final class l_2 {
    public final WeakReference<f> a;
    public int b;

    public l_2(int duration, f callback) {
        this.a = new WeakReference<>(callback);
        this.b = duration;
    }
}
