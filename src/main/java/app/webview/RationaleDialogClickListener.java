/*
 * Runs one of three dialog button actions picked by type, then dismisses the dialog in every case.
 * Type 0 launches the activity's notification-permission request, and type 1 opens the system
 * screen for letting this package install unknown apps. Any other type records in preferences that
 * the notification rationale was declined.
 */
package app.webview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import ir.twokilopaper.app.MainActivity;
import dialog.Dialog;

public final class RationaleDialogClickListener implements View.OnClickListener {

    /**
     * Must be a MainActivity for types 0 and 1 and a SharedPreferences for any other type; a
     * mismatch fails with ClassCastException on click.
     */
    public final Object target;

    public final Dialog dialog;

    public final int type;

    public RationaleDialogClickListener(Object obj, Dialog dialog, int type) {
        this.type = type;
        this.target = obj;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                ActivityResultLauncher<String> permissionLauncher = mainActivity.notificationPermissionLauncher;
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                this.dialog.dismiss();
                return;
            case 1:
                MainActivity settingsActivity = (MainActivity) this.target;
                settingsActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + settingsActivity.getPackageName())));
                this.dialog.dismiss();
                return;
            default:
                SharedPreferences prefs = (SharedPreferences) this.target;
                prefs.edit().putBoolean("notification_rationale_declined", true).apply();
                this.dialog.dismiss();
                return;
        }
    }
}
