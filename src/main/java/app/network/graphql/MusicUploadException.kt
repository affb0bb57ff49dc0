/*
 * Signals a failed music upload, with a message and an optional cause.
 */
package app.network.graphql

class MusicUploadException(message: String, e: Throwable?) : Throwable(message, e)
