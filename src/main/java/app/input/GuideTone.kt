/*
 * Guide tone values; each rawValue matches its constant name exactly.
 */
package app.input

enum class GuideTone(val rawValue: String) {
    CREATIVE("CREATIVE"),
    CLEAR("CLEAR"),
    FUN("FUN"),
    PERSONALITY("PERSONALITY"),
    WOW("WOW"),
    AHA("AHA"),
    UNKNOWN__("UNKNOWN__");companion object
}
