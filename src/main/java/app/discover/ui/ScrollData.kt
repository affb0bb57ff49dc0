/*
 * Holds a list scroll position and pixel offset to restore; NONE uses position -1.
 */
package app.discover.ui

data class ScrollData(
    val position: Int,
    val offset: Int
) {
    companion object {
        val NONE = ScrollData(-1, 0)
    }
}
