package app.editor.advanced

import android.view.View
import app.guide.model.MediaType

/**
 * Opens the overlay effect editor, whose effects are gif stickers, with the current card's videos.
 * Several videos are edited all at once.
 */
class StickersClickListener(private val fragment: AdvancedModeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The button shows only for cards with a video.
        val videos = fragment.viewModel.findMediaInfos(fragment.cardType, fragment.currentCardId)
            .filter { it.originalType == MediaType.Video }
        fragment.openEffectsEditor(videos, videos.size > 1)
    }
}
