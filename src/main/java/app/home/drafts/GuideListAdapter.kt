/*
 * Binds draft cards into grid tiles that show a title and either a cover photo or a two-colour
 * gradient. Tapping a tile hands its id to openGuideActivity in Create mode. The overflow button
 * opens a popup whose delete item hands the id to deleteGuide, so the host owns all navigation and
 * deletion. Data enters only through setGuides, which replaces the whole list and rebinds every
 * tile.
 */
package app.home.drafts

import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.create.GuideMode
import app.guide.model2.SelreDexCardModel
import app.util.inflate
import app.util.loadImage
import app.util.setDelayedClickListener
import com.valrivel.android.R
import com.valrivel.widget.zoom.ZoomImageView
import androidx.appcompat.widget.PopupMenu

class GuideListAdapter(val imageLoader: ImageLoader, val openGuideActivity: (guideId: Long, mode: GuideMode) -> Unit, val deleteGuide: (guideId: Long) -> Unit) : RecyclerView.Adapter<GuideListAdapter.GuideViewHolder>() {

    /**
     * Backing list for every position. Only setGuides changes it.
     */
    private val guides = mutableListOf<SelreDexCardModel>()

    inner class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.title)
        val image: ZoomImageView = itemView.findViewById(R.id.imageView)
        val menuButton = itemView.findViewById<ImageButton>(R.id.popupMenuButton)
    }

    override fun getItemCount() = guides.size

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        val guide = guides[position]

        val title = guide.title
        // Only an empty title falls back to the untitled string, so a title of spaces is shown as
        // it is.
        holder.title.text = when {
            title.isEmpty() -> holder.title.context.getString(R.string.untitled)
            else -> title
        }

        val cover = guide.cover?.stillMedia
        when {
            cover != null -> {
                // Prefers the local original file when one is recorded, and otherwise uses the
                // remote URL.
                val path = cover.localOriginalFileUri ?: cover.secureUrl
                // Once loaded, the result goes to the zoom view together with the cover's stored
                // translation.
                imageLoader.loadImage(path, holder.image, transformation = cover.filter, callback = {
                    holder.image.setImage(it, cover.translation)
                })
                // Holders are recycled, so a tint set by the gradient branch below must be cleared
                // when the same holder shows a photo.
                holder.menuButton.background.setTintList(null)
            }
            else -> {
                holder.image.setImageDrawable(GradientDrawable().apply {
                    // The angle is reduced mod 360 and mapped to eight 45-degree sectors centred
                    // on multiples of 45. For example, 90 gives TOP_BOTTOM and 400 % 360 = 40
                    // gives TL_BR, while 338..359 and 0..22 fall to LEFT_RIGHT.
                    orientation = when (guide.coverGradient.angle % 360) {
                        in 23..67 -> GradientDrawable.Orientation.TL_BR
                        in 68..112 -> GradientDrawable.Orientation.TOP_BOTTOM
                        in 113..157 -> GradientDrawable.Orientation.TR_BL
                        in 158..202 -> GradientDrawable.Orientation.RIGHT_LEFT
                        in 203..247 -> GradientDrawable.Orientation.BR_TL
                        in 248..292 -> GradientDrawable.Orientation.BOTTOM_TOP
                        in 293..337 -> GradientDrawable.Orientation.BL_TR
                        else -> GradientDrawable.Orientation.LEFT_RIGHT
                    }
                    colors = intArrayOf(guide.coverGradient.start, guide.coverGradient.end)
                })
                holder.menuButton.background.setTint(guide.coverGradient.menu)
            }
        }

        // Set again on each bind so the listener captures this position's guide and not a recycled
        // one.
        holder.itemView.setDelayedClickListener {
            openGuideActivity(guide.guideId, GuideMode.Create)
        }

        // Local function capturing this bind's guide, so each tap builds a fresh popup for the
        // right id.
        fun showPopupMenu() {
            // The theme wrapper applies the overflow menu style to the popup.
            val wrapper = ContextThemeWrapper(holder.menuButton.context, R.style.CustomOverflowMenu)
            PopupMenu(wrapper, holder.menuButton).apply {
                menuInflater.inflate(R.menu.valrivel_draft_menu, menu)
                show()
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.delete -> {
                            deleteGuide(guide.guideId)
                        }
                    }

                    // Every item click is reported as handled, including ids other than delete.
                    true
                }
            }
        }

        holder.menuButton.setDelayedClickListener {
            showPopupMenu()
        }
        // Made visible on every bind so a recycled holder never keeps a hidden button.
        holder.menuButton.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder = GuideViewHolder(parent.inflate(R.layout.item_valrivel_list_element))

    /**
     * A new list replaces the old one wholesale, with no diffing. An empty list clears the grid.
     */
    fun setGuides(items: List<SelreDexCardModel>) {
        this@GuideListAdapter.guides.clear()
        // The elements are added to the adapter's own list, so the caller's list object is not
        // kept.
        this@GuideListAdapter.guides += items
        notifyDataSetChanged()
    }


}
