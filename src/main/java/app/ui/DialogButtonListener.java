/*
 * One click listener class serves both buttons of a notification-permission rationale dialog. The
 * action code given at construction picks the behaviour and also fixes what type target must be.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import dialog.Dialog;

import ir.twokilopaper.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * 0 means request the permission; any other value means decline. target must be a MainActivity
     * for 0 and a SharedPreferences otherwise, or the cast in onClick throws ClassCastException.
     */
    public final int action;
    public final Object target;
    public final Dialog dialog;

    public DialogButtonListener(Object obj, Dialog appDialog, int i) {
        this.action = i;
        this.target = obj;
        this.dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Dialog appDialog = this.dialog;
        Object obj = this.target;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                ActivityResultLauncher<String> activityLauncher = mainActivity.notificationPermissionLauncher;
                if (activityLauncher != null) {
                    activityLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    // The dialog is dismissed only after the launch call succeeds. If the launcher
                    // is uninitialized, the exception leaves the dialog open.
                    appDialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationPermissionLauncher");
                    throw null;
                }
            default:
                SharedPreferences sharedPreferences = (SharedPreferences) obj;
                // apply() writes the decline flag asynchronously, and the dialog closes without
                // waiting for the write.
                sharedPreferences.edit().putBoolean("notification_rationale_declined", true).apply();
                appDialog.dismiss();
                return;
        }
    }
}
