// Stand-in for the shrunk snackbar manager: one snackbar shows at a time (p), one waits (q); a
// shown one is dismissed after its duration (-1 short, -2 until dismissed, else milliseconds).
package d5;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import z3.f;
import z3.l_2;

public final class y_2 {
    private static y_2 instance;
    public final Object n = new Object();
    public l_2 p;
    public l_2 q;
    public final Handler o = new Handler(Looper.getMainLooper(), message -> {
        synchronized (n) {
            if (message.obj == p) {
                b(p, 2);
            }
        }
        return true;
    });
    public static y_2 k() {
        if (instance == null) {
            instance = new y_2();
        }
        return instance;
    }

    public boolean n(f callback) {
        return p != null && p.a.get() == callback;
    }

    public void u(l_2 record) {
        if (record.b == -2) {
            return;
        }
        int millis = record.b > 0 ? record.b : record.b == -1 ? 1500 : 2750;
        o.removeCallbacksAndMessages(record);
        o.sendMessageDelayed(Message.obtain(o, 0, record), millis);
    }

    // Dismisses the record's snackbar for the given event; false when its callback is gone.
    public boolean b(l_2 record, int event) {
        f callback = record.a.get();
        if (callback == null) {
            return false;
        }
        o.removeCallbacksAndMessages(record);
        callback.dismiss();
        if (record == p) {
            p = null;
            v();
        }
        return true;
    }

    public void v() {
        if (p == null && q != null) {
            p = q;
            q = null;
            f callback = p.a.get();
            if (callback == null) {
                p = null;
                return;
            }
            callback.show();
            u(p);
        }
    }
}
