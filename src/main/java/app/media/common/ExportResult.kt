/*
 * Lists the three outcomes an export can report.
 */
package app.media.common

enum class ExportResult {
    Success,
    Cancelled,
    Error
}
