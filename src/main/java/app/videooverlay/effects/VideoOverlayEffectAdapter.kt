/*
 * Shows each effect as a card that layers the effect's GIF over the edited media's thumbnail. The
 * fragment fills items and dispatches DiffUtil updates; the adapter only reads them when binding.
 * A tap passes the bound effect to the listener. The list the view model then republishes comes
 * back through the fragment's diff, which rebinds the rows whose selection changed.
 */
package app.videooverlay.effects

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.MediaInfo
import app.guide.model2.VideoOverlayEffectItem
import app.util.inflate
import app.util.loadFiltered
import com.valrivel.android.R
import com.valrivel.widget.zoom.ZoomImageView
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class VideoOverlayEffectAdapter(
    private val mediaInfo: MediaInfo,
    private val selectedListener: EffectSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Resolved from Koin on first bind rather than at construction.
     */
    private val imageLoader: ImageLoader by lazy { get<ImageLoader>() }

    /**
     * Pairs an effect with whether its name matches the view model's selection.
     */
    data class EffectItemWrapper(val videoOverlayEffectItem: VideoOverlayEffectItem, val selected: Boolean)

    /**
     * Written by the fragment, which clears and refills it before dispatching the diff.
     */
    val items = mutableListOf<EffectItemWrapper>()

    init {
        /**
         * Stable ids let RecyclerView keep row identity across updates, so each id must stay
         * constant for an item.
         */
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Derived from the name, so an effect keeps its id across list republishes.
        return items[position].videoOverlayEffectItem.name.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as EffectViewHolder
        val item = items[position]
        val effectItem = item.videoOverlayEffectItem

        // The listener captures the item bound at this position and is replaced on each rebind.
        vh.root.setOnClickListener {
            selectedListener.onEffectSelected(item.videoOverlayEffectItem)
        }

        // A blank name shows the localized "none" label.
        if (effectItem.name.isBlank()) {
            vh.nameView.text = vh.itemView.context.getString(R.string.none)
        } else {
            vh.nameView.text = effectItem.name
        }

        val effectUrl = effectItem.url

        mediaInfo.thumbnailUri?.let { mediaName ->
            imageLoader.loadFiltered(
                uri = mediaName,
                target = vh.mediaPreview,
                placeholder = R.drawable.draft_placeholder
            ) { vh.mediaPreview.setImage(it, mediaInfo.translation) }
        } ?: vh.mediaPreview.setImageResource(R.drawable.draft_placeholder)

        if (effectUrl.isBlank()) {
            // Clearing is needed because a recycled holder could still show the previous row's
            // GIF.
            vh.effectPreview.setImageDrawable(null)
        } else {
            imageLoader.loadGif(effectUrl, vh.effectPreview)
        }

        val textColor: Int
        val font: Int
        // Selected rows get the primary colour and demi font, and the others the dark colour and
        // regular font; both branches set both values so recycled rows reset.
        if (item.selected) {
            textColor = R.color.textColorCreatorPrimary
            font = R.font.avenir_next_demi
        } else {
            textColor = R.color.textColorCreatorDark
            font = R.font.avenir_next_regular
        }

        vh.nameView.setTextColor(vh.view.context.getColor(textColor))
        vh.nameView.typeface = ResourcesCompat.getFont(vh.view.context, font)

        vh.selectedView.visibility = if (item.selected) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated without attaching, since RecyclerView adds the view itself.
        val view = parent.inflate(R.layout.item_media_effect, false)

        return EffectViewHolder(view)
    }

    /**
     * Looks up the card's views once per holder so binding does not search the layout again.
     */
    inner class EffectViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val root: ConstraintLayout = itemView.findViewById(R.id.root)
        val nameView: TextView = itemView.findViewById(R.id.effectName)
        val mediaPreview: ZoomImageView = itemView.findViewById(R.id.mediaPreview)
        val effectPreview: ImageView = itemView.findViewById(R.id.effectPreview)
        val selectedView: View = itemView.findViewById(R.id.selected)
    }
}
