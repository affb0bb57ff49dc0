package app.editor.advanced

/**
 * Holder action that plays the page's preview from the start, so an overlay effect is seen from
 * its first frame.
 */
class EffectPreviewAction(val fragment: AdvancedModeFragment) : (AdvancedCardAdapter.CardViewHolder) -> Unit {
    override fun invoke(holder: AdvancedCardAdapter.CardViewHolder) {
        holder.mediaPreview.playOrReplay(true)
    }
}
