/*
 * Built for each finished download and run once on the main thread. The dismiss comes first, so
 * the progress dialog is gone whichever branch follows. The installer receives a FileProvider
 * content URI with read access granted, and the message dialog's buttons come from the activity's
 * shared listener factories.
 */
package app.webview

import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import dialog.Dialog
import ir.twokilopaper.app.MainActivity
import java.io.File

/**
 * Posted to the UI thread. Type 3 closes the progress dialog and installs the downloaded APK, or,
 * where the app may not install packages, offers the unknown-sources settings.
 */
class InstallApkRunnable(
	@JvmField val dialog: Dialog,
	@JvmField val activity: MainActivity,
	@JvmField val file: File,
	@JvmField val type: Int
) : Runnable {
	override fun run() {
		when (type) {
			3 -> {
				dialog.dismiss()
				// canRequestPackageInstalls exists only from API 26, so older devices go straight
				// to the installer.
				if (Build.VERSION.SDK_INT >= 26 && !activity.packageManager.canRequestPackageInstalls()) {
					activity.showMessageDialog("اجازهٔ نصب", "برای نصب نسخهٔ جدید، نصب از این منبع را در تنظیمات مجاز کنید.",
						"تنظیمات", "بستن", { RationaleDialogClickListener(activity, it, 1) }, { DismissClickListener(it, 1) })
					return
				}
				val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
				activity.startActivity(Intent(Intent.ACTION_VIEW)
					.setDataAndType(uri, "application/vnd.android.package-archive")
					.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
			}
		}
	}
}
