package app.editor.advanced

import app.guide.model2.Effect

/**
 * An effect was picked in the overlay editor (EffectChangedObserver adds it to the clip): the
 * current page plays again from the start.
 */
class EffectPreviewObserver(private val fragment: AdvancedModeFragment) : (Effect.Overlay) -> Unit {
    override fun invoke(overlay: Effect.Overlay) {
        fragment.requireAdapter().withHolder(fragment.getBinding().viewPager.currentItem, EffectPreviewAction(fragment))
    }
}
