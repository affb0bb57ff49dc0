/*
 * Starts a drag of the long-pressed media card through the adapter's touch helper and consumes the
 * long press.
 */
package app.combine

import android.view.View

class MediaLongClickListener(
    private val holder: CombineMediaAdapter.MediaViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        holder.parentAdapter.touchHelper.startDrag(holder)
        return true
    }
}
