package app.guide.create2

import app.guide.model2.MultiStepProgress

/**
 * Updates [GuideCreateViewModel.cardState] with the progress of a step.
 */
class ProgressUpdater(
    private val variant: Int,
    private val currentMediaTotal: Float,
    private val viewModel: GuideCreateViewModel
) : (Float) -> Unit {

    /**
     * Variant 0 adds one full share: total 50, progress 0.4 gives 20 + 50 = 70. Any other variant
     * throws.
     */
    override fun invoke(newProgress: Float) {
        // variant 0 counts one completed step, variant 1 none
        val completedMedia = when (variant) {
            0 -> 1
            1 -> 0
            else -> throw NullPointerException()
        }
        val progress: MultiStepProgress =
            MultiStepProgress(newProgress * currentMediaTotal + completedMedia * currentMediaTotal)
        viewModel.cardState.value = progress
    }
}
