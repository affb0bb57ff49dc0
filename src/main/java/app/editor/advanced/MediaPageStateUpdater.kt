package app.editor.advanced

import app.guide.model2.Effect

/**
 * Listener for updating the trim range.
 */
class MediaPageStateUpdater(
    private val fragment: AdvancedModeFragment,
) : (Effect.Trim) -> Unit {

    /**
     * The page index is read per call. update is always true here, unlike MediaPageChangeListener.
     */
    override fun invoke(it: Effect.Trim) {
        fragment.requireAdapter()
            .setMediaRange(
                clipId = it.clipId,
                pageIndex = fragment.getBinding().viewPager.currentItem,
                startMs = it.startMs,
                endMs = it.endMs,
                update = true,
            )
    }
}
