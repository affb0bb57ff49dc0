/*
 * Feed kinds; each rawValue matches its constant name exactly, UNKNOWN__ included.
 */
package app.input

enum class FeedKind(val rawValue: String) {
    TOP("TOP"),
    RECENT("RECENT"),
    UNKNOWN__("UNKNOWN__");companion object
}
