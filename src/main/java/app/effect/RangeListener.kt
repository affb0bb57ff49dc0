/*
 * Callback that receives the new start and end of a selected range.
 */
package app.effect

interface RangeListener {
    fun onRangeChanged(startSelectedRange: Long, endSelectedRange: Long)
}
