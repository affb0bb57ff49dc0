package app.editor.advanced

import app.guide.model2.Effect

/**
 * Applies an effect to the given range of a clip.
 */
class OverlayApplyHandler(private val owner: AdvancedModeFragment) : (Effect.Trim) -> Unit {
    override fun invoke(result: Effect.Trim) {
        // Clip id and the millisecond range come straight from the trim result.
        owner.viewModel.applyBoomerang(result.id, owner.cardType, owner.currentCardId, result.startMs, result.endMs)
    }
}
