/*
 * Hands WebView downloads to the system DownloadManager instead of fetching them in-app. The
 * request copies the page's cookies and user agent for the same URL, so the server sees the same
 * session. The file is saved under the public Downloads directory with a guessed name, and a toast
 * confirms that the download is queued.
 */
package app.webview

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.widget.Toast
import ir.twokilopaper.app.MainActivity

class DownloadStartListener(
	@JvmField val activity: MainActivity
) : DownloadListener {
	override fun onDownloadStart(
		url: String,
		userAgent: String,
		contentDisposition: String,
		mimeType: String,
		contentLength: Long
	) {
		// DownloadManager takes only http(s) addresses; a blob or data address is left to the page.
		val request = try { DownloadManager.Request(Uri.parse(url)) } catch (e: IllegalArgumentException) { return }
		request.setMimeType(mimeType)
		request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
		request.addRequestHeader("User-Agent", userAgent)
		request.setDescription("Downloading file...")
		// The title and the destination name come from the same guessFileName arguments, so they
		// always match.
		request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
		request.allowScanningByMediaScanner()
		// The notification stays visible after the download completes.
		request.setNotificationVisibility(
			DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
		)
		request.setDestinationInExternalPublicDir(
			Environment.DIRECTORY_DOWNLOADS,
			URLUtil.guessFileName(url, contentDisposition, mimeType)
		)
		
		val dm = activity
			.getSystemService(Context.DOWNLOAD_SERVICE)
				as DownloadManager
		dm.enqueue(request)
		
		Toast.makeText(
			activity.applicationContext,
			"Downloading File",
			Toast.LENGTH_LONG
		).show()
	}
}
