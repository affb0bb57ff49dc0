/*
 * Kinds of metrics entry; impressions are reported with the timing kind.
 */
package app.impression.model

enum class EntryType {
    event, timing
}
