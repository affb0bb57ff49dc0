/*
 * Reapplies the current media's stored filter to the preview and ignores the given id; it does
 * nothing when there is no current media.
 */
package app.guide.editmedia

import com.valrivel.android.R
import com.valrivel.widget.MediaPreview

class PreviewFilterListener(private val fragment: EditMediaFragment) : (Long) -> Unit {
    override fun invoke(clickedId: Long) {
        val media = fragment.viewModel.getMedia() ?: return

        fragment.view?.findViewById<MediaPreview>(R.id.mediaPreview)?.setFilter(media.filter)
    }
}
