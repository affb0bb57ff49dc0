/*
 * Throwable subclass carrying a message for a failed export.
 */
package app.guide.export

class ExportException(message: String, cause: Throwable? = null) : Throwable(message, null)
