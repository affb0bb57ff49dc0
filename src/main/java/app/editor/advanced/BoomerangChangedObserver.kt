package app.editor.advanced

import app.guide.model2.Effect
import app.guide.model2.MediaInfo

/**
 * Listener for updating the trim range while a boomerang is chosen.
 */
class BoomerangChangedObserver(
    private val fragment: AdvancedModeFragment,
    mediaInfo: MediaInfo,
) : (Effect.Trim) -> Unit {

    /**
     * The page index is read per call. update is always true here, unlike MediaPageChangeListener.
     */
    override fun invoke(it: Effect.Trim) {
        fragment.requireAdapter()
            .setMediaRange(it.id, fragment.getBinding().viewPager.currentItem, it.startMs, it.endMs, true)
    }
}
