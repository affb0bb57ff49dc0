/*
 * Shows media files as a selectable grid: each cell loads a thumbnail from a URI source, shows a
 * duration label for videos and a checkmark for selected items. Items are FileModelWrapper values
 * whose nullable selected timestamp marks selection. The adapter never edits them itself; clicks
 * go to OnItemClickListener and OnItemLongClickListener, which ask the MediaPickerListener to
 * build a new list and feed it back through setItems. setItems diffs old against new so only
 * changed cells rebind, and getSelectedItems returns the picked files ordered by that timestamp.
 */
package app.media.picker

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model.MediaType
import app.guide.model2.FileModel
import app.guide.model2.FileModelWrapper
import app.guide.model2.ThumbnailSource
import app.progress.ClockFormatter
import app.util.inflate
import com.valrivel.android.R

class MediaAdapter(
    private val imageLoader: ImageLoader,
    val multiSelect: Boolean,
    val mediaPickerListener: MediaPickerListener,
) : RecyclerView.Adapter<MediaAdapter.ViewHolder>() {

    // Cached copy of media items
    val mediaList = mutableListOf<FileModelWrapper>()

    override fun getItemCount() = mediaList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(R.layout.item_media_picker, false)
        return ViewHolder(view)
    }

    init {
        // Stable ids let RecyclerView keep cells matched to files across updates, so getItemId
        // must give each file a distinct id.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = mediaList[position].fileModel.id.toLong()

    /**
     * Sorting by the selected value returns files in the order they were picked, since a toggle
     * stores an uptime timestamp; e.g. a file selected at uptime 1200 comes after one selected at
     * 900.
     */
    fun getSelectedItems() = mediaList
        .filter { it.selected != null }
        .sortedWith(SelectionOrderComparator())
        .map { it.fileModel }

    class SelectionOrderComparator : Comparator<FileModelWrapper> {
        override fun compare(o1: FileModelWrapper, o2: FileModelWrapper): Int {
            return compareValues(o1.selected, o2.selected)
        }
    }

    fun setItems(items: List<FileModelWrapper>) {
        // The diff runs before the list is cleared because MediaDiffCallback holds this same
        // mediaList as its old list; clearing first would leave nothing to compare, and passing
        // mediaList itself as items would empty it.
        val diffResult = DiffUtil.calculateDiff(MediaDiffCallback(this.mediaList, items))
        this.mediaList.clear()
        this.mediaList.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fileModelData = mediaList[position]
        // Only URI thumbnails go to the loader; other ThumbnailSource kinds skip the call.
        val imageSource = fileModelData.fileModel.thumbnail as? ThumbnailSource.UriSource
        if (imageSource != null) {
            imageLoader.loadThumbnail(
                imageSource.uri.toString(),
                holder.imageView,
                null,
                null
            )
        }
        if (fileModelData.fileModel.type == MediaType.Video) {
            holder.durationView.visibility = View.VISIBLE
            holder.durationView.text = ClockFormatter.format(fileModelData.fileModel.duration)
        } else {
            holder.durationView.visibility = View.GONE
        }

        holder.checkmarkView.visibility =
            if (fileModelData.selected != null) View.VISIBLE else View.GONE

        // Listeners are recreated on every bind so they capture the wrapper currently at this
        // position.
        holder.itemView.setOnLongClickListener(
            OnItemLongClickListener(
                adapter = this,
                holder = holder,
                file = fileModelData
            )
        )
        holder.itemView.setOnClickListener(
            OnItemClickListener(
                adapter = this,
                holder = holder,
                file = fileModelData
            )
        )
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.image)
        val durationView: TextView = view.findViewById(R.id.duration)
        val checkmarkView: View = view.findViewById(R.id.checkmark)
    }

    /**
     * Implemented by MediaPickerFragment; the Boolean from onToggleSelection becomes the long
     * click's consumed flag.
     */
    interface MediaPickerListener {
        fun onToggleSelection(mediaList: List<FileModelWrapper>, selectedFile: FileModelWrapper): Boolean
        fun onFileClicked(file: FileModel)
        fun onSelectionCountChanged(count: Int)
    }
}
