/*
 * Shows notifications in a RecyclerView, choosing one of six layouts per item from the ordinal of
 * its type and adding a progress row while more items load. getItemViewType turns each position
 * into a view-type number. onCreateViewHolder maps that number to a holder that looks up its child
 * views once, and onBindViewHolder fills that holder from the notification and sends taps to the
 * NotificationListener. The items list and loading flag come from LoadMoreAdapter and are read by
 * all three methods, so callers must notify the adapter after changing either. Images and relative
 * dates come from lazily injected Koin services.
 */
package app.notifications

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.feature.creators.CreatorViewHolder
import app.feature.creators.LoadMoreAdapter
import app.glide.ImageLoader
import app.guide.model.MediaType
import app.guide.model2.ImageSize
import app.guide.model2.ImageUri
import app.guide.model2.Notification
import app.linkinput.TypefaceSpan
import app.progress.RelativeTimeFormatter
import app.ui.binding.ActionBinding
import app.ui.binding.AvatarCardBinding
import app.ui.binding.FollowCardBinding
import app.ui.binding.ProfileCardBinding
import app.ui.binding.TextCardBinding
import app.ui.binding.UserCardBinding
import app.util.inflate
import app.util.setOnDebouncedClickListener
import com.valrivel.android.R
import com.valrivel.data.models.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Finds a required child view, failing with the view's resource name when it is missing
private fun <T : View> View.requireView(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

class NotificationAdapter(
    private val listener: NotificationListener
) : LoadMoreAdapter<Notification, RecyclerView.ViewHolder>(), KoinComponent {

    // While loading is true, one extra row is counted past the last item. For 10 items, the count
    // is 11 and position 10 is the progress row.
    override fun getItemCount(): Int = if (loading) items.size + 1 else items.size

    // Positions past the items while loading get -1, which falls to the else branch of
    // onCreateViewHolder. Every other row uses the enum ordinal, so reordering the type enum
    // changes which layout each notification gets.
    override fun getItemViewType(position: Int): Int =
        if (loading && position >= items.size) {
            -1
        } else {
            items[position].type.ordinal
        }

    // Koin resolves both services on first access, so Koin has to be started before the first
    // bind.
    private val imageLoader: ImageLoader by inject()
    private val dateFormatter: RelativeTimeFormatter by inject()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row has no notification behind it, so binding stops here instead of
        // indexing past the end of items.
        if (position >= items.size) return
        val notification = items[position]
        when (holder) {
            is GuideMilestoneViewHolder -> {
                holder.binding.titleText.text = dateFormatter.toRelativeTime(notification.createdAt)
                holder.binding.subtitleText.text = notification.milestoneMessage
                val mediaType = MediaType.Image
                // Only the last path segment is kept, so "covers/a.jpg" gives "a.jpg". A key with
                // no slash gives the empty default, which the image branch below turns into
                // ImageUri.Empty, just like a null key.
                val fileName = notification.guideCoverImageKey?.substringAfterLast('/', "")
                val imageUri = if (mediaType == MediaType.Video) {
                    if (fileName != null) ImageUri.ValrivelVideoUri(fileName.substringBeforeLast("."), fileName) else ImageUri.Empty
                } else {
                    if (fileName == null || fileName.isBlank()) ImageUri.Empty else ImageUri.ValrivelImageUri(fileName)
                }
                imageLoader.loadPlaceholder(
                    url = imageUri.getUrlForPreset(ImageSize.Thumbnail180),
                    view = holder.binding.avatar,
                    placeholderRes = R.drawable.draft_placeholder
                )
                
                // Taps are ignored when the notification has no guideId, because the listener is
                // only reached through the safe call.
                holder.binding.root.setOnDebouncedClickListener {
                    notification.guideId?.run { listener.onPostClicked(this) }
                }
            }
            is CommentViewHolder -> {
                // The row is filled only when the notification has a person. This row type sets no
                // click handlers.
                notification.person?.let { person ->
                    imageLoader.loadPlaceholder(
                        url = person.photoUrl,
                        view = holder.binding.avatar,
                        placeholderRes = R.drawable.ic_default_avatar
                    )
                    val rawString = holder.binding.root.context.getString(R.string.commented_on, person.username)
                    val spannableString = SpannableStringBuilder(rawString).apply {
                        // The span makes the first username.length characters bold, which covers
                        // the name only while the commented_on string puts the username first. If
                        // getFont returns null, the !! assertion throws here.
                        setSpan(
                            TypefaceSpan(ResourcesCompat.getFont(holder.binding.root.context, R.font.avenir_next_demi)!!),
                            0,
                            person.username.length,
                            0
                        )
                    }
                    holder.binding.subtitleText.text = spannableString
                    holder.binding.nameText.text = notification.guideTitle
                    holder.binding.titleText.text = notification.comment
                }
            }
            is GuideFeaturedViewHolder -> {
                holder.binding.titleText.text = notification.guideTitle
                holder.binding.subtitleText.isVisible = true
                // The primary button opens the preview and the secondary one shares. Both pass the
                // guideId and do nothing when it is null.
                holder.binding.primaryButton.setOnDebouncedClickListener {
                    notification.guideId?.run {
                        listener.onPreviewClicked(this)
                    }
                }
                holder.binding.secondaryButton.setOnDebouncedClickListener {
                    notification.guideId?.run {
                        listener.onShareClicked(this)
                    }
                }
            }
            is GuideLikedViewHolder -> {
                notification.person?.let { person ->
                    imageLoader.loadPlaceholder(
                        url = person.photoUrl,
                        view = holder.binding.avatar,
                        placeholderRes = R.drawable.ic_default_avatar
                    )
                    // The same bolding rule applies here: the liked string must start with the
                    // username for the span to cover it.
                    val rawString = holder.binding.root.context.getString(R.string.liked, person.username)
                    val spannableString = SpannableStringBuilder(rawString).apply {
                        setSpan(
                            TypefaceSpan(ResourcesCompat.getFont(holder.binding.root.context, R.font.avenir_next_demi)!!),
                            0,
                            person.username.length,
                            0
                        )
                    }
                    holder.binding.subtitleText.text = spannableString
                    holder.binding.nameText.text = notification.guideTitle
                    holder.binding.titleText.text = dateFormatter.toRelativeTime(notification.createdAt)
                    // Tapping the row opens the guide, while the subtitle, avatar and name each
                    // open the person's profile. These lambdas read notification.person again when
                    // tapped instead of using the captured person.
                    holder.binding.root.setOnDebouncedClickListener { notification.guideId?.run { listener.onPostClicked(this) } }
                    holder.binding.subtitleText.setOnDebouncedClickListener {
                        notification.person?.run { listener.onUserClicked(this) }
                    }
                    holder.binding.avatar.setOnDebouncedClickListener {
                        notification.person?.run { listener.onUserClicked(this) }
                    }
                    holder.binding.nameText.setOnDebouncedClickListener {
                        notification.person?.run { listener.onUserClicked(this) }
                    }
                }
            }
            is UserFollowedViewHolder -> {
                // Rows whose notification has no follower are left unbound.
                notification.follower?.let { user ->
                    holder.binding.root.setOnDebouncedClickListener { listener.onUserClicked(user) }
                    holder.binding.avatar.setOnDebouncedClickListener { listener.onUserClicked(user) }
                    holder.binding.subtitleText.setOnDebouncedClickListener { listener.onUserClicked(user) }
                    imageLoader.loadPlaceholder(
                        url = user.photoUrl,
                        view = holder.binding.avatar,
                        placeholderRes = R.drawable.ic_default_avatar
                    )
                    holder.binding.subtitleText.text = user.username
                    holder.binding.titleText.text = dateFormatter.toRelativeTime(notification.createdAt)
                    // The selected state shows the current follow state, and a tap asks for the
                    // opposite. With isFollowedByMe true, the button is selected and a tap sends
                    // onFollowClicked(user, false). The flag is read from the user object at click
                    // time, and this button uses a plain, non-debounced listener.
                    holder.binding.followButton.isSelected = user.isFollowedByMe
                    holder.binding.followButton.setOnClickListener {
                        listener.onFollowClicked(user, !user.isFollowedByMe)
                    }
                }
            }
            is UserFeaturedViewHolder -> {
                // The feature title fills the notification_featured string, the date goes in title
                // and the description in subtitle. The row becomes tappable only when the
                // notification has a person.
                holder.binding.caption.text =
                    holder.binding.root.context.getString(R.string.notification_featured, notification.notificationFeature?.title)
                holder.binding.title.text = dateFormatter.toRelativeTime(notification.createdAt)
                holder.binding.subtitle.text = notification.notificationFeature?.description
                notification.person?.let { person ->
                    holder.binding.root.setOnDebouncedClickListener { listener.onUserClicked(person) }
                }
            }
        }
    }

    // Types 0 to 5 must match the ordinals that getItemViewType returns. Any other number,
    // including the -1 progress type, inflates the loading layout in a CreatorViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> CommentViewHolder(parent.inflate(R.layout.item_notification_comment))
            1 -> UserFeaturedViewHolder(parent.inflate(R.layout.item_notification_user_featured))
            2 -> GuideFeaturedViewHolder(parent.inflate(R.layout.item_notification_guide_featured))
            3 -> GuideLikedViewHolder(parent.inflate(R.layout.item_notification_guide_liked))
            4 -> UserFollowedViewHolder(parent.inflate(R.layout.item_notification_user_followed))
            5 -> GuideMilestoneViewHolder(parent.inflate(R.layout.item_notification_guide_milestone))
            else -> CreatorViewHolder(parent.inflate(R.layout.progress_loading))
        }

    // Taps on a guide pass its guideId. The Boolean in onFollowClicked is the follow state being
    // requested, not the current one.
    interface NotificationListener {
        fun onPostClicked(guideId: String)
        fun onPreviewClicked(guideId: String)
        fun onShareClicked(guideId: String)
        fun onFollowClicked(user: User, isFollowing: Boolean)
        fun onUserClicked(user: User)
    }

    // Each holder looks up its child views once, when it is created. A missing id throws a
    // NullPointerException naming the resource, and a root that is not a ConstraintLayout fails
    // the cast. Views are passed by position, so their order decides which binding property each
    // id fills.
    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = UserCardBinding(
            itemView as ConstraintLayout,
            itemView.requireView(R.id.comment),
            itemView.requireView(R.id.image),
            itemView.requireView(R.id.name),
            itemView.requireView(R.id.title)
        )
    }

    inner class GuideFeaturedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ActionBinding(
            itemView as ConstraintLayout,
            itemView.requireView(R.id.image),
            itemView.requireView(R.id.tags),
            itemView.requireView(R.id.previewButton),
            itemView.requireView(R.id.shareButton),
            itemView.requireView(R.id.name),
            itemView.requireView(R.id.title)
        )
    }

    inner class GuideLikedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ProfileCardBinding(
            itemView as ConstraintLayout,
            itemView.requireView(R.id.date),
            itemView.requireView(R.id.heart),
            itemView.requireView(R.id.image),
            itemView.requireView(R.id.name),
            itemView.requireView(R.id.title)
        )
    }

    inner class UserFeaturedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = TextCardBinding(
            itemView as ConstraintLayout,
            itemView.requireView(R.id.date),
            itemView.requireView(R.id.image),
            itemView.requireView(R.id.subtitle),
            itemView.requireView(R.id.title)
        )
    }

    // The followButton id is required because the bind code sets its selected state and click
    // handler.
    inner class UserFollowedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = FollowCardBinding(
            itemView as ConstraintLayout,
            itemView.requireView(R.id.date),
            itemView.requireView(R.id.followButton),
            itemView.requireView(R.id.image),
            itemView.requireView(R.id.subtitle),
            itemView.requireView(R.id.title)
        )
    }

    inner class GuideMilestoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = AvatarCardBinding(
            itemView as ConstraintLayout,
            itemView.requireView(R.id.date),
            itemView.requireView(R.id.image),
            itemView.requireView(R.id.title)
        )
    }
}
