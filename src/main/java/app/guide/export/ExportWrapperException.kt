/*
 * Throwable subclass that passes both message and cause to Throwable, keeping the underlying
 * failure.
 */
package app.guide.export

class ExportWrapperException(message: String, cause: Throwable? = null) : Throwable(message, cause)
