/*
 * Forwards each time it receives to the player renderer's drawAnimationFrame.
 */
package app.guide.preview2

class FrameTimeListener(private val renderer: ExportPlayer.RenderThread) : (Long) -> Unit {
    override fun invoke(time: Long) {
        renderer.player.renderer?.drawAnimationFrame(time)
    }
}
