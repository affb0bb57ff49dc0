/*
 * Hands the whole media list of the trailing card to the adapter's selection listener when
 * clicked.
 */
package app.media.pick

import android.view.View
import app.selredex.entity.LocalMediaEntity

class AllCardClickListener(
    private val holder: MediaPickAdapter.AllCardViewHolder,
    private val media: List<LocalMediaEntity>
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.adapter.listener.onMediaListSelected(media)
    }

}
