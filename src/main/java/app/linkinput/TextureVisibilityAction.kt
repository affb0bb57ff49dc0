/*
 * Makes the preview's texture view visible, then runs the optional callback when one is given.
 */
package app.linkinput

import android.view.View
import com.valrivel.widget.MediaPreviewSimple

class TextureVisibilityAction(
    val view: MediaPreviewSimple,
    val onShown: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        view.vb.textureView.visibility = View.VISIBLE
        onShown?.invoke()
    }
}
