// Stand-in for Material's snackbar manager: one snackbar shows at a time (current), one waits
// (next); a shown one is dismissed after its duration (-1 short, -2 until dismissed, else
// milliseconds).
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class SnackbarManager {
    public interface Callback {
        void show();

        void dismiss();
    }

    // A weak callback and its duration.
    public static final class SnackbarRecord {
        public final WeakReference<Callback> callback;
        public int duration;

        public SnackbarRecord(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }
    }

    private static SnackbarManager instance;
    public final Object lock = new Object();
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        synchronized (lock) {
            if (message.obj == currentSnackbar) {
                cancelSnackbarLocked(currentSnackbar, 2);
            }
        }
        return true;
    });
    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrentSnackbarLocked(Callback callback) {
        return currentSnackbar != null && currentSnackbar.callback.get() == callback;
    }

    public void scheduleTimeoutLocked(SnackbarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), millis);
    }

    // Dismisses the record's snackbar for the given event; false when its callback is gone.
    public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        Callback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        // The event is dropped here, unlike Material, whose callback takes it in dismiss(event).
        // Material also keeps the current record until the snackbar reports it is gone, while this
        // stub clears it and shows the next one at once.
        callback.dismiss();
        if (record == currentSnackbar) {
            currentSnackbar = null;
            showNextSnackbarLocked();
        }
        return true;
    }

    public void showNextSnackbarLocked() {
        if (currentSnackbar == null && nextSnackbar != null) {
            currentSnackbar = nextSnackbar;
            nextSnackbar = null;
            Callback callback = currentSnackbar.callback.get();
            if (callback == null) {
                currentSnackbar = null;
                return;
            }
            callback.show();
            scheduleTimeoutLocked(currentSnackbar);
        }
    }
}
