/*
 * Signals a failed video upload, with a message and an optional cause.
 */
package app.network.graphql

class VideoUploadException(message: String, e: Throwable?) : Throwable(message, e)
