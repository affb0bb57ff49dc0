/*
 * Signals a failed avatar upload, with a message and an optional cause.
 */
package app.network.graphql

class AvatarUploadException(message: String, e: Throwable?) : Throwable(message, e)
