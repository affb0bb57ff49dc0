/*
 * Reports card progress by giving each card an equal share of what remains after currentProgress:
 * with 40 and 3 cards each gets 20, so 0.5 progress with one completed card sets 30.
 */
package app.guide.create2

import app.guide.model2.MultiStepProgress
import kotlin.jvm.internal.Ref

/**
 * Updates [GuideCreateViewModel.cardState], spreading the percentage left after
 * [currentProgress] over [numCards] cards.
 */
class ScaledProgressUpdater(
    private val completedMedia: Ref.IntRef,
    private val currentProgress: Int,
    private val numCards: Int,
    private val viewModel: GuideCreateViewModel
) : (Float) -> Unit {

    override fun invoke(newProgress: Float) {
        val currentcardDelta = (100F - currentProgress) / numCards
        val progress: MultiStepProgress =
            MultiStepProgress(newProgress * currentcardDelta + completedMedia.element * currentcardDelta)
        viewModel.cardState.value = progress
    }
}
