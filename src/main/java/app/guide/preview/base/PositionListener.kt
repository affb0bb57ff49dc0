/*
 * A callback for receiving a playback position together with an item index.
 */
package app.guide.preview.base

interface PositionListener {
    fun onPositionChanged(position: Long, index: Int)
}
