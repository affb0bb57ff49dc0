/*
 * Passes each new volume value to the player's D method when a player exists.
 */
package app.guide.preview

class VolumeObserver(
    private val fragment: GuidePreviewFragment
) : Function1<Float, Unit> {

    override fun invoke(volume: Float) {
        fragment.playerHolder.player?.D(volume)
    }
}
