/*
 * Suspending extension on UriHandler that passes the Uri to storage.d.
 */
package app.storage

import android.net.Uri

suspend fun UriHandler.handleUri(uri: Uri) {
  storage.d(uri)
}
