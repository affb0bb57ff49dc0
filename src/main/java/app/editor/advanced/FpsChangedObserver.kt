/*
 * Previews a frame-rate change on the current pager page at once; only when the change is marked
 * apply does it reset previews and store the output fps for the step.
 */
package app.editor.advanced

import app.guide.model2.Effect
import app.guide.model2.MediaInfo

/**
 * Applies a frame-rate trim for `mediaInfo`, using its default fps as the base.
 */
class FpsChangedObserver(val fragment: AdvancedModeFragment, val mediaInfo: MediaInfo) :
    Function1<Effect.Fps, Unit> {
    override fun invoke(c: Effect.Fps) {
        fragment.requireAdapter().apply {
            setTrim(
                fragment.binding.viewPager.currentItem,
                mediaInfo.defaultFps,
                c.value
            )

        }
        // Live changes touch only the adapter, and the view model is written on apply.
        if (c.apply) {
            fragment.requireAdapter().resetPreviews()
            fragment.viewModel.setStepOutputFps(
                c.id,
                fragment.cardType,
                fragment.currentCardId,
                outputFps = c.value,
                defaultFps = mediaInfo.defaultFps
            )
        }
    }
}
