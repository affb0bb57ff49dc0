/*
 * Keeps the video texture fitted to its surface: whenever the surface changes size, the player's
 * current item is refitted to the new width and height. Nothing happens when no item is current,
 * and creation or destruction of the surface is ignored.
 */
package app.linkinput

import android.view.SurfaceHolder
import com.valrivel.widget.MediaPreview

class PreviewSurfaceCallback(private val preview: MediaPreview) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {

    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        MediaPreview.mediaPlayerOf(preview).currentMediaItem()?.let {
            MediaPreview.onTextureSizeChanged(preview, it, width, height)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }
}
