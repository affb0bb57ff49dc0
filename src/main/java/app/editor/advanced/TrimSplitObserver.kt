/*
 * Handles the media ids that come from a trim split on the current page. That page's progress
 * callback is cleared first in every case.
 */
package app.editor.advanced

import app.util.hasMultiple
import app.util.isSingle

class TrimSplitObserver(
    private val fragment: AdvancedModeFragment,
) : (List<Long>) -> Unit {

    override fun invoke(idList: List<Long>) {
        fragment.requireAdapter()
            .clearProgressCallback(index = fragment.getBinding().viewPager.currentItem)

        // Several ids raise a warning. A single id re-reads that media's card item and applies its
        // trim start and end to the current page. Otherwise nothing more happens.
        if (idList.hasMultiple()) {
            fragment.getViewModel().setWarning(true)
        } else if (idList.isSingle()) {
            val mediaInfo = fragment.getViewModel().getCardItem(
                type = fragment.cardType,
                cardId = fragment.currentCardId,
                mediaId = idList.first()
            )

            mediaInfo?.let {
                fragment.requireAdapter().setMediaRange(
                    mediaId = it.mediaId,
                    index = fragment.getBinding().viewPager.currentItem,
                    startMs = it.trimStartMs,
                    endMs = it.trimEndMs,
                )
            }
        }
    }
}
