/*
 * Receives a loaded filter preview and sets it on the row's zoom image together with the media's
 * stored translation.
 */
package app.edit.filter.adapter

import android.graphics.drawable.Drawable
import app.guide.model2.MediaInfo

class PreviewLoadCallback(private val holder: FilterAdapter.FilterViewHolder, private val mediaInfo: MediaInfo) : Function1<Drawable, Unit> {

    override fun invoke(drawable: Drawable) {
        holder.previewImage.setImage(drawable, mediaInfo.translation)
    }

}
