/*
 * Suspending extension on UriHandler that returns storage.b().
 */
package app.storage

suspend fun UriHandler.clearCache() = storage.b()
