/*
 * Records the URL of an import attempt that failed.
 */
package app.guide.importing

data class ImportGuideError(val attemptedUrl: String)
