/*
 * Renders FolderModel rows with name, file count and thumbnail, and forwards a row click to
 * clickAction with that row's folder. The folders list is filled from outside, and whoever changes
 * it must notify the adapter afterwards.
 */
package gallery.picker.folders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.FolderModel
import app.guide.model2.ThumbnailSource
import app.util.inflate
import app.util.setDelayedClickListener
import com.valrivel.android.R

class FolderAdapter(private val imageLoader: ImageLoader, private val clickAction: (FolderModel) -> Unit) : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {
    val folders = mutableListOf<FolderModel>()

    init {
        // Stable ids come from folder.id, so the ids in the list are expected to be unique.
        setHasStableIds(true)
    }

    override fun getItemCount() = folders.size

    override fun getItemId(position: Int) = folders[position].id

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = folders[position]
        holder.titleView.text = folder.name

        // An id of -1 marks an entry without a count; its count view is hidden, and other rows set
        // it visible again because holders are recycled.
        if (folder.id == -1L) {
            holder.countView.visibility = View.GONE
        } else {
            holder.countView.visibility = View.VISIBLE
            holder.countView.text = folder.count.toString()
        }

        // URI thumbnails go through imageLoader, while resource thumbnails are set directly on the
        // image view.
        when (val thumbnail = folder.thumbnail) {
            is ThumbnailSource.UriSource -> imageLoader.loadThumbnail(thumbnail.uri.toString(), holder.thumbnailView, null, null)
            is ThumbnailSource.ResourceSource -> holder.thumbnailView.setImageResource(thumbnail.resource)
        }

        holder.itemView.setDelayedClickListener { clickAction(folder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FolderViewHolder(parent.inflate(R.layout.item_folder_picker))

    inner class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val thumbnailView: ImageView = view.findViewById(R.id.image)
        val countView: TextView = view.findViewById(R.id.fileCount)
    }
}
