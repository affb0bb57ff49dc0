package app.editor.advanced

/**
 * Holder action run as the trim editor opens: the page's playback progress goes to the fragment,
 * which hands it on to the editor's timeline. The trim observers clear it again.
 */
class TrimPreviewAction(val fragment: AdvancedModeFragment) : (AdvancedCardAdapter.CardViewHolder) -> Unit {
    override fun invoke(holder: AdvancedCardAdapter.CardViewHolder) {
        holder.progressCallback = MediaProgressRef(fragment)
    }
}
