package app.editor.advanced

import app.guide.model2.MediaInfo

/**
 * Passes the selected cover to the card at [position] and refreshes the page when done.
 */
class CoverSelectedHandler(val parent: CoverDoneObserver, val position: Int) : (MediaInfo) -> Unit {
    /**
     * Position is fixed at construction, so a later page change does not redirect it.
     */
    override fun invoke(media: MediaInfo) {
        val adapter = parent.owner.requireAdapter()
        val reload = ReloadAction(this)
        // If no view holder is found, the media is not applied and no reload happens.
        adapter.findHolder(position)?.let { holder ->
            holder.mediaPreview.showPipThumbnail(media, reload)
        }
    }
}
