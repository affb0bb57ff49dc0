/*
 * Throwable subclass carrying a message for a failed or cancelled export step.
 */
package app.guide.export

class ExportStepException(message: String, cause: Throwable? = null) : Throwable(message, null)
