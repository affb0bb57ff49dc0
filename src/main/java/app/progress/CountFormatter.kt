/*
 * Shortens a count for display by dividing by 1000 until it is below 1000, then adding a unit
 * suffix, with one decimal under three integer digits.
 */
package app.progress

import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.floor
import kotlin.math.log10

object CountFormatter {

    /**
     * 将数字对于显示的数字
     */
    fun format(count: Long): String {

        // Integer division, so every value below 1000, negatives included, comes back unchanged.
        if ((count / 1000) < 1) return "$count"


        var n = count.toDouble()
        var index = 0

        val unit = arrayOf("", "K", "M", "B", "T", "P", "E")

        while ((n / 1000).let { it >= 1 }) {
            n /= 1000
            index++
        }

        val resultCount = n

        val integerDigits = if (resultCount < 1) {
            1
        } else {
            // E.g. 1234567 divides twice to 1.234567, one integer digit, giving "1.2M".
            floor(log10(resultCount) + 1).toInt()
        }

        val df = if (integerDigits >= 3) {
            // Truncates, so 999999 shows "999K" rather than rounding up to "1000K".
            DecimalFormat("#").apply { roundingMode = RoundingMode.DOWN }
        } else {
            DecimalFormat("#.#")
        }

        return if (index > 0 && index < unit.size) {
            "${df.format(resultCount)}${unit[index]}"
        } else {
            df.format(resultCount)
        }
    }

}
