package app.editor.advanced

import android.graphics.Bitmap
import app.guide.model2.StickerOperation
import app.guide.model2.Step

/**
 * AdvancedModeFragment's card callbacks: a page's media is ready. The card actions of the
 * adapter's listener do nothing there unless overridden.
 */
interface MediaCallbacks : AdvancedCardAdapter.CardActionListener {
    fun onPreviewLoaded()

    override fun getPlaceholderImage(index: Int): Bitmap? = null

    override fun onStepClick(step: Step) {}

    override fun onStepRemove(step: Step) {}

    override fun onStickerOperation(operation: StickerOperation) {}
}
