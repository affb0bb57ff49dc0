/*
 * Opens the multi media editor for the current card. With exactly one media item it opens at once;
 * otherwise the user first picks a video from the card's group. The Boolean passed on says whether
 * the media is in the Cover section.
 */
package app.editor.advanced

import android.view.View
import app.guide.model.GuideSection
import app.guide.model2.MultipleMediaConfig
import app.guide.model.MediaType
import app.util.toMediaList

/**
 * Opens the current card's media in the multi media editor.
 */
class MediaClickListener(private val editor: AdvancedModeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null result ends the click. An empty list has size 0, so it goes to the picker.
        val cardMedia = editor.viewModel.getCards(editor.cardType, editor.currentCardId) ?: return
        if (cardMedia.size == 1) {
            editor.viewModel.toMediaInfo(cardMedia[0])?.let {
                editor.openMultiMediaEditor(it.toMediaList(), cardMedia[0].pageType == GuideSection.Cover)
            }
        } else {
            // If the card or its row id is not found, group 0 is used.
            val groupId = editor.viewModel.getCardWithRelations(editor.currentCardId)?.card?.rowId ?: 0L
            editor.pickMedia(groupId, MultipleMediaConfig(MediaType.Video, false)) { entity, _ ->
                editor.viewModel.toMediaInfo(entity)?.let { media ->
                    editor.openMultiMediaEditor(media.toMediaList(), entity.pageType == GuideSection.Cover)
                }
            }
        }
    }
}
