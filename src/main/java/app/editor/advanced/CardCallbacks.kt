/*
 * Routes card adapter events to the advanced-mode fragment: card type changes become a posted
 * view-model event, cover clicks open the cover picker, and sticker operations reach the view
 * model tagged with the fragment's current card.
 */
package app.editor.advanced

import android.graphics.Bitmap
import app.guide.create2.TransitionBitmaps
import app.guide.model2.StickerOperation
import app.guide.model2.Step

// CardCallbacks.kt - Adapter Callbacks
class CardCallbacks(val fragment: AdvancedModeFragment) :
    AdvancedCardAdapter.CardActionListener {

    override fun onCardTypeChanged(card: Step) {
        fragment.viewModel.cardTypeEvent.postValue(card)

    }

    override fun getTransitionBitmap(index: Int): Bitmap? {
        return if (index == fragment.viewModel.indexOfVisibleStep(fragment.mode,
                fragment.viewModel.stepIndex
            )
        ) {
            // The start bitmap is read and cleared under the shared lock, so it is handed out
            // once; later calls, or a recycled bitmap, give null.
            synchronized(TransitionBitmaps.lock) {
                val result = TransitionBitmaps.startBitmap
                TransitionBitmaps.startBitmap = null
                result?.takeIf { !it.isRecycled }
            }
        } else null
    }

    override fun onCoverClicked(card: Step) {
        fragment.openCoverPicker()
    }

    override fun onStickerOperation(operation: StickerOperation) {
        operation.sticker?.let {
            fragment.viewModel.handleStickerOperation(
                it.mediaId,
                fragment.cardType,
                fragment.currentCardId,
                operation
            )
        }
    }
}
