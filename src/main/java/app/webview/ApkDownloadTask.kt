/*
 * Downloads a package archive from a URL into the app's own Downloads directory. The blocking
 * network and file I/O run on the calling thread, and every UI change goes through runOnUiThread.
 * invoke first deletes any earlier copy, then follows up to five redirects and streams the body to
 * disk in 4 KB chunks while posting percentage updates. The saved file must parse as a package
 * archive before an install runnable is posted. If it does not parse, or if any exception occurs,
 * the file is deleted and a toast runnable gets the original url.
 */
package app.webview

import android.os.Environment
import android.widget.TextView
import dialog.Dialog
import ir.twokilopaper.app.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ApkDownloadTask(
	@JvmField val activity: MainActivity,
	@JvmField val url: String,
	@JvmField val progressView: TextView,
	@JvmField val progressDialog: Dialog
) : () -> Unit {
	override fun invoke() {
		val downloadsDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
		// The fixed file name means every run writes to the same path and replaces the previous
		// download.
		val destFile = File(downloadsDir, "exampleapp-update.apk")
		var connection: HttpURLConnection? = null
		var input: InputStream? = null
		var output: FileOutputStream? = null
		
		try {
			// Deleting first means the archive check below only ever sees bytes written by this
			// run.
			if (destFile.exists()) destFile.delete()
			
			var currentUrl = url
			var redirectCount = 0
			val maxRedirects = 5
			
			while (true) {
				connection = URL(currentUrl).openConnection() as HttpURLConnection
				connection.instanceFollowRedirects = true
				connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android)")
				connection.connectTimeout = 15000
				connection.readTimeout = 15000
				
				// Redirects are followed by hand, at most five times
				val responseCode = connection.responseCode
				if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || 
				    responseCode == HttpURLConnection.HTTP_MOVED_TEMP || 
				    responseCode == HttpURLConnection.HTTP_SEE_OTHER ||
				    responseCode == 307 ||
				    responseCode == 308) {
					val newUrl = connection.getHeaderField("Location")
					// With no Location header, or once five hops are used up, control falls
					// through and this response is read as the download.
					if (newUrl != null && redirectCount < maxRedirects) {
						currentUrl = newUrl
						redirectCount++
						connection.disconnect()
						continue
					}
				}
				
				// contentLength is -1 when the server sends no length, and then no progress
				// updates are posted.
				val fileLength = connection.contentLength
				input = connection.inputStream
				output = FileOutputStream(destFile)
				
				val data = ByteArray(4096)
				var total: Long = 0
				var count: Int
				var lastProgress = -1
				
				while (input.read(data).also { count = it } != -1) {
					total += count
					output.write(data, 0, count)
					if (fileLength > 0) {
						// For example, 2,048 of 8,192 bytes gives 25. A post happens only when
						// this whole percentage changes, so there are at most 101 posts per
						// download.
						val progress = (total * 100 / fileLength).toInt()
						if (progress != lastProgress) {
							activity.runOnUiThread(ViewUpdateRunnable(progressView, progress, 1))
							lastProgress = progress
						}
					}
				}
				
				output.flush()
				output.close()
				input.close()
				
				// Only a file that parses as a package archive is handed on
				val pm = activity.packageManager
				// This returns null when the file cannot be parsed as a package archive.
				val packageInfo = pm.getPackageArchiveInfo(destFile.absolutePath, 0)
				if (packageInfo != null) {
					activity.runOnUiThread(InstallApkRunnable(progressDialog, activity, destFile, 3))
				} else {
					if (destFile.exists()) destFile.delete()
					// Both failure paths pass the url as given, not the redirected one.
					activity.runOnUiThread(ToastLinkRunnable(progressDialog, activity, url, 0))
				}
				break
			}
		} catch (e: Exception) {
			e.printStackTrace()
			if (destFile.exists()) destFile.delete()
			activity.runOnUiThread(ToastLinkRunnable(progressDialog, activity, url, 1))
		} finally {
			// This runs on every path, including after the success path has already closed both
			// streams.
			output?.close()
			input?.close()
			connection?.disconnect()
		}
	}
}
