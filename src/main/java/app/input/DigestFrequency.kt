/*
 * Digest frequency values with an exact-match lookup from wire strings.
 */
package app.input

enum class DigestFrequency(val rawValue: String) {
    DAILY("DAILY"),
    WEEKLY("WEEKLY"),
    MONTHLY("MONTHLY"),
    UNKNOWN__("UNKNOWN__");companion object {
        /**
         * Matching is case-sensitive, so "daily" maps to UNKNOWN__.
         */
        fun fromRawValue(rawValue: String): DigestFrequency = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
