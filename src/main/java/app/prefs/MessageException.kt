/*
 * Throwable with a required message and an optional cause, both passed straight to Throwable.
 */
package app.prefs

class MessageException(message: String, cause: Throwable? = null) : Throwable(message, cause)
