/*
 * Names the stages an import can be in, with None meaning no stage.
 */
package app.belrotec

enum class ImportStage {
    Importing,
    ImportingFromWeb,
    ProcessingMedia,
    MigratingProducts,
    Splitting,
    AnalyticsStats,
    AnalyticsRalveRex,
    ValrivelListStats,
    None
}
