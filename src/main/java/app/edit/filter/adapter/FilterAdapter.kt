/*
 * Shows one row per filter with a preview of the media through that filter, its name, and a marker
 * when selected. FiltersObserver fills the items, and taps reach selectedListener through
 * FilterItemClickListener. An image previews from its own uri and a video from its thumbnail.
 * PreviewLoadCallback places the loaded drawable using the media's translation.
 */
package app.edit.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.edit.filter.FilterItemWrapper
import app.glide.ImageLoader
import app.guide.model.MediaType
import app.guide.model2.MediaInfo
import com.valrivel.android.R
import com.valrivel.widget.zoom.ZoomImageView
import kotlinx.android.synthetic.main.item_media_filter.view.*
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FilterAdapter(private val mediaInfo: MediaInfo, val selectedListener: FilterSelectListener) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>(), KoinComponent {

    val imageLoader by inject<ImageLoader>()
    val items: MutableList<FilterItemWrapper> = ArrayList()

    init {
        setHasStableIds(true)
    }

    /**
     * Stable ids come from nameRes, so a row keeps its id when the list is swapped. Ids must be
     * unique across FilterType.
     */
    override fun getItemId(position: Int): Long = items[position].filter.nameRes.toLong()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filterItem = items[position]
        val mediaInfo = mediaInfo
        // The listener captures the wrapper bound here and uses only its filter.
        holder.root.setOnClickListener(FilterItemClickListener(holder, filterItem))
        holder.nameText.setText(filterItem.filter.nameRes)
        val filterToApply = filterItem.filter
        // With no original type there is no uri, so the placeholder is shown without loading.
        val previewImageUri = when (mediaInfo.originalType) {
            null -> null
            MediaType.Image -> mediaInfo.uri
            MediaType.Video -> mediaInfo.thumbnailUri
        }
        if (previewImageUri != null) {
            imageLoader.loadFilteredImage(previewImageUri.toString(), holder.previewImage, placeholderId = R.drawable.draft_placeholder, url = null, filter = filterToApply, mediaLoaded = PreviewLoadCallback(holder, mediaInfo))
        } else {
            holder.previewImage.setImageResource(R.drawable.draft_placeholder)
        }

        val selected = filterItem.selected
        // Every bind sets color, font and marker visibility for both states. Selected rows get the
        // primary color, the demi font and a visible marker, and others get the dark color, the
        // regular font and a gone marker, so a recycled view keeps no earlier style.
        val labelColorRes = if (selected) R.color.textColorCreatorPrimary else R.color.textColorCreatorDark
        val labelFontRes = if (selected) R.font.avenir_next_demi else R.font.avenir_next_regular
        holder.nameText.setTextColor(holder.rootView.context.getColor(labelColorRes))
        holder.nameText.typeface = ResourcesCompat.getFont(holder.rootView.context, labelFontRes)
        holder.selectedMarker.visibility = if (selected) View.VISIBLE else View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        return FilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_media_filter, parent, false))
    }

    inner class FilterViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val root: ConstraintLayout = itemView.root
        val nameText: TextView = itemView.filterName
        val previewImage: ZoomImageView = itemView.filterPreview
        val selectedMarker: View = itemView.selected

        // Outer adapter, used by the click listener to reach the selection callback
        val adapter: FilterAdapter
            get() = this@FilterAdapter
    }
}
