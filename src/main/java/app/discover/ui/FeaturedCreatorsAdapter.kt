/*
 * Binds featured creators into rows showing avatar, name, follow state and up to three recent
 * guide covers, and passes taps to the constructor callbacks. The public creators list is filled
 * from outside, and the adapter never notifies itself of changes. Whoever changes the list must
 * also call the RecyclerView notify methods.
 */
package app.discover.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feature.creators.ImageRequestWithFallback
import app.glide.ImageLoader
import app.guide.model2.GuideGridItem
import app.util.inflate
import com.bumptech.glide.Glide
import com.valrivel.android.R
import com.valrivel.data.models.FeaturedCreator
import com.valrivel.data.models.User
import com.valrivel.widget.FollowButton
import com.makeramen.roundedimageview.RoundedImageView

class FeaturedCreatorsAdapter(
    private val imageLoader: ImageLoader,
    private val clickAction: ((creator: User) -> Unit),
    private val followAction: ((creatorId: String, isFollowing: Boolean) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val creators = ArrayList<FeaturedCreator>()

    override fun getItemCount(): Int {
        return creators.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val creator = creators[position]
        (holder as CreatorViewHolder).itemView.run {
            imageLoader.loadImageWithPlaceholder(creator.user.photoUrl, findViewById<RoundedImageView>(R.id.profilePicture), R.drawable.ic_default_avatar)
            findViewById<TextView>(R.id.name).text = creator.user.username
            findViewById<FollowButton>(R.id.followButton).isSelected = creator.user.isFollowedByMe
            // Each cover slot is cleared before loading, so a recycled row never keeps a previous
            // creator's image when this creator has fewer than three recent guides.
            findViewById<ImageView>(R.id.guideImage1).let { Glide.with(it).clear(it) }
            creator.recentGuides.getOrNull(0)?.run {
                val imageUrl = toCoverModel(this)
                imageLoader.loadImage(imageUrl, findViewById<ImageView>(R.id.guideImage1))
            }
            findViewById<ImageView>(R.id.guideImage2).let { Glide.with(it).clear(it) }
            creator.recentGuides.getOrNull(1)?.run {
                val imageUrl = toCoverModel(this)
                imageLoader.loadImage(imageUrl, findViewById<ImageView>(R.id.guideImage2))
            }
            findViewById<ImageView>(R.id.guideImage3).let { Glide.with(it).clear(it) }
            creator.recentGuides.getOrNull(2)?.run {
                val imageUrl = toCoverModel(this)
                imageLoader.loadImage(imageUrl, findViewById<ImageView>(R.id.guideImage3))
            }
            // The flag is flipped on the model in place before followAction runs, so a later
            // rebind of this row shows the new state.
            findViewById<FollowButton>(R.id.followButton).setOnClickListener {
                creator.user.isFollowedByMe = creator.user.isFollowedByMe != true
                followAction(creator.user.id, creator.user.isFollowedByMe)
            }
            findViewById<RoundedImageView>(R.id.profilePicture).setOnClickListener {
                clickAction(User.fromSkinnyUser(creator.user))
            }
            // Tapping either the avatar or the row opens the creator through clickAction, with a
            // User built from creator.user.
            holder.itemView.setOnClickListener {
                clickAction(User.fromSkinnyUser(creator.user))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CreatorViewHolder(parent.inflate(R.layout.item_featured_creator))
    }

    /**
     * Requests a 300 by 360 cover from the thumbnail URL for that size, with the thumbnail's
     * prefix as the fallback URI and the guide cover placeholder drawable.
     */
    private fun toCoverModel(model: GuideGridItem): ImageRequestWithFallback {
        return model.coverThumbnail.run {
            ImageRequestWithFallback(
                uri = getUrlForSize(300, 360),
                fallbackUri = prefix,
                placeholder = R.drawable.guide_item_cover_placeholder,
                width = 300,
                height = 360
            )
        }
    }

    inner class CreatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
