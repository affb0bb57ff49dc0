/*
 * A throwable that carries a message and an optional underlying cause.
 */
package app.network.graphql

class ProductImageUploadException(message: String, e: Throwable?) : Throwable(message, e)
