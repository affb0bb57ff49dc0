/*
 * RecyclerView holder that only wraps its item view, with no bindings.
 */
package app.feature.creators

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CreatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
