/*
 * When a media card is clicked, reports that card's one media to the adapter's selection listener.
 */
package app.media.pick

import android.view.View
import app.selredex.entity.LocalMediaEntity

class SingleMediaClickListener(
    private val holder: MediaPickAdapter.MediaViewHolder,
    private val media: LocalMediaEntity
) : View.OnClickListener {

    override fun onClick(
        v: View
    ) {
        holder.adapter.listener.onMediaSelected(media)
    }

}
