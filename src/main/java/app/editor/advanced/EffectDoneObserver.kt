package app.editor.advanced

import app.guide.model2.Effect

/**
 * The overlay editor applied its effect (EffectChangedObserver stores it from the same event): the
 * card is listed again from the draft, so its page shows the stored effect.
 */
class EffectDoneObserver(private val fragment: AdvancedModeFragment) : (Effect.Overlay) -> Unit {
    override fun invoke(overlay: Effect.Overlay) {
        fragment.viewModel.refreshUI(true)
    }
}
