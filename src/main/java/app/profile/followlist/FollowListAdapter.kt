/*
 * Shows a list of follower models in a RecyclerView, one row per model with username, name, avatar
 * and a follow toggle. The owner fills the exposed list directly and must then call a notify
 * method, since the adapter keeps no copy. Row taps and toggle presses go to FollowActionListener,
 * and a toggle updates both the button and the model's following flag before the callback runs.
 */
package app.profile.followlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.FollowerModel
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.widget.FollowButton
import de.hdodenhof.circleimageview.CircleImageView

class FollowListAdapter(
        private val imageLoader: ImageLoader,
        private val listener: FollowActionListener
) : RecyclerView.Adapter<FollowListAdapter.FollowViewHolder>() {

    private val mItems: MutableList<FollowerModel> = ArrayList()

    /**
     * This returns the backing list itself, so a caller that changes it must notify the adapter
     * afterwards, as the fragment does.
     */
    val items: MutableList<FollowerModel>
        get() = mItems

    override fun getItemCount() = mItems.size

    override fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
        val item = mItems[position]

        // The click listener is set again on every bind, so a recycled holder never keeps the
        // previous row's item.
        ViewUtils.setOnDebouncedClickListener(holder.itemView) {
            listener.onUserClicked(item.toUser())
        }

        holder.usernameView.text = item.username
        holder.nameView.text = item.name
        ViewUtils.loadAvatar(imageLoader, item.photoUrl, holder.avatarView)
        // The button's selection is restored from the model on each bind, which is why the click
        // below writes the new state back into the model.
        holder.followButton.isSelected = item.following
        holder.followButton.setOnClickListener {
            // The new state is the inverse of the button's current state: a selected button
            // becomes unselected. The same value goes into the model, so the listener and any
            // later rebind see it.
            val selected = !holder.followButton.isSelected
            holder.followButton.isSelected = selected
            item.following = selected
            listener.onFollowToggled(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowViewHolder {
        return FollowViewHolder(ViewUtils.inflate(parent, R.layout.item_follower))
    }

    inner class FollowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val usernameView: TextView = itemView.findViewById(R.id.username)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val avatarView: CircleImageView = itemView.findViewById(R.id.avatar)
        val followButton: FollowButton = itemView.findViewById(R.id.followButton)
    }

    /**
     * The host implements these; onFollowToggled receives the model after its following flag has
     * already been flipped.
     */
    interface FollowActionListener {
        fun onFollowToggled(model: FollowerModel)
        fun onUserClicked(user: User)
    }
}
