/*
 * Suspending extension on UriHandler that passes the Uri and its InputEvent to storage.c.
 */
package app.storage

import android.net.Uri
import android.view.InputEvent

suspend fun UriHandler.uriEvent(uri: Uri, event: InputEvent) {
  storage.c(uri, event)
}
