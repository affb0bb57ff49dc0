/*
 * Runnable that reads the texture view's current width and height and applies the preview's
 * texture transform for them; before layout, both values are zero.
 */
package app.linkinput

import android.view.View
import com.valrivel.widget.MediaPreviewSimple

class PreviewSizeApplier(
    val view: View,
    val preview: MediaPreviewSimple
) : Runnable {
    override fun run() {
        val textureWidth = preview.vb.textureView.getWidth()
        val textureHeight = preview.vb.textureView.getHeight()
        preview.applyTextureTransform(textureWidth, textureHeight)
    }
}
