/*
 * Shows guides in a RecyclerView as cards with a title, a creator avatar and a cover image. The
 * owner fills the public items list, and each bind reads one GuideGridItem and loads its images
 * through the given ImageLoader, falling back to defaults when a request has no URI. Clicks go to
 * the GuideClickListener: the avatar reports the guide's user, and the whole card reports the item
 * along with the cover and avatar views for a shared-element transition. GuideGridParams decides
 * whether views get transition names and how large the avatar request is.
 */
package app.discover.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.feature.creators.GuideGridParams
import app.glide.ImageLoader
import app.guide.model2.GuideGridItem
import app.ui.binding.ItemNewAndFeaturedGuideBinding
import app.util.avatarImageRequest
import app.util.coverImageRequest
import app.util.inflate
import app.util.loadImage
import app.util.setDebouncedClickListener
import com.valrivel.android.R
import com.valrivel.data.models.User
import de.hdodenhof.circleimageview.CircleImageView

class GuideAdapter constructor(
    private val imageLoader: ImageLoader,
    private val adapterParams: GuideGridParams,
    private val transitionNamePrefix: String,
    private val clickListener: GuideClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; the adapter never notifies itself of
     * changes here, so whoever edits the list must notify it.
     */
    val items = mutableListOf<GuideGridItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GuideViewHolder(parent.inflate(R.layout.item_new_and_featured_guide))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GuideViewHolder
        val item = items[position]
        val guide = item.guide
        // Converted once per bind. It is null when the guide has no user, and then the avatar
        // click does nothing.
        val user = guide.user?.let { User.fromSkinnyUser(it) }

        with(holder.vb) {
            // Each name is built from a kind word, the prefix and the guide id. For example,
            // prefix "top" and id 7 give "titletop7", so the same guide in lists with different
            // prefixes gets distinct names.
            if (adapterParams.addTransitionNames) {
                title.transitionName = "title$transitionNamePrefix${guide.id}"
            }
            title.text = if (guide.title.isEmpty()) {
                title.context.getString(R.string.untitled)
            } else {
                guide.title
            }
            if (adapterParams.addTransitionNames) {
                avatar.transitionName = "avatar$transitionNamePrefix${guide.id}"
            }
            val avatarRequest = avatarImageRequest(item, adapterParams.avatarSizePx)
            if (avatarRequest.uri.isNotEmpty()) {
                imageLoader.loadImage(avatarRequest, holder.vb.avatar)
            } else {
                holder.vb.avatar.setImageDrawable(holder.vb.root.context.getDrawable(R.drawable.ic_default_avatar))
            }
            avatar.setDebouncedClickListener {
                user?.let { clickListener.onUserClicked(it) }
            }
            // The cover is requested at 720 by 864 pixels; when the item yields no cover URI, the
            // guide's still cover URL is loaded instead.
            val coverRequest = coverImageRequest(item, 720, 864)
            if (adapterParams.addTransitionNames) {
                coverPicture.transitionName = "image$transitionNamePrefix${guide.id}"
            }
            if (coverRequest.uri.isNotEmpty()) {
                imageLoader.loadImage(coverRequest, holder.vb.coverPicture)
            } else {
                imageLoader.loadImage(guide.stillCoverSecureUrl, holder.vb.coverPicture)
            }
            with(holder.vb) {
                root.setDebouncedClickListener {
                    // adapterPosition is read at click time, so it reflects moves since binding
                    // and can be RecyclerView.NO_POSITION if the holder has left the adapter.
                    clickListener.onCoverClicked(listOf(coverPicture, avatar), item, holder.adapterPosition)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class GuideViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val vb: ItemNewAndFeaturedGuideBinding = run {
            // Binds the item views, failing with the name of the first missing one
            var missingId = R.id.avatar
            val avatar = view.findViewById<CircleImageView>(R.id.avatar)
            if (avatar != null) {
                // The root is cast without a check, so the layout's root must be a
                // ConstraintLayout; it is passed to the binding twice.
                val layout = view as ConstraintLayout
                missingId = R.id.coverPicture
                val coverPicture = view.findViewById<ImageView>(R.id.coverPicture)
                if (coverPicture != null) {
                    missingId = R.id.title
                    val title = view.findViewById<TextView>(R.id.title)
                    if (title != null) {
                        return@run ItemNewAndFeaturedGuideBinding(layout, avatar, layout, coverPicture, title)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    interface GuideClickListener {

        fun onUserClicked(user: User)

        fun onCoverClicked(sharedElements: List<ImageView>, item: GuideGridItem, position: Int)
    }
}
