/*
 * Forwards each time it receives to the player renderer's drawMediaFrame.
 */
package app.guide.preview2

class PositionListener(private val renderer: ExportPlayer.RenderThread) : (Long) -> Unit {
    override fun invoke(time: Long) {
        renderer.player.renderer?.drawMediaFrame(time)
    }
}
