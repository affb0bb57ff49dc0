/*
 * Lists the thumb drag modes: both, left, right or none.
 */
package app.belrotec

enum class ThumbDragMode {
    Both, Left, Right, None
}
