/*
 * Binds person search results to rows that show username, display name and avatar, and sends row
 * taps to a listener. Items are held by the LoadMoreAdapter base class. View type 1 gets a loading
 * row, and every other type gets a person row.
 */
package app.search.results

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feature.creators.CreatorViewHolder
import app.feature.creators.LoadMoreAdapter
import app.glide.ImageLoader
import app.guide.model2.FeedItem
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.User
import de.hdodenhof.circleimageview.CircleImageView

class PeopleSearchAdapter constructor(private val imageLoader: ImageLoader, private val listActionListener: PeopleSearchAdapter.PersonActionListener) : LoadMoreAdapter<FeedItem.FeedPersonItem, RecyclerView.ViewHolder>() {
    interface PersonActionListener {
        fun onPersonClick(user: User)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type, such as the loading row, are left unbound.
        if (holder is PersonViewHolder) {
            val person = items[position].user
            // The listener is set again on each bind, so a recycled row reports the user it now
            // shows.
            ViewUtils.setDebouncedClickListener(holder.itemView) { listActionListener.onPersonClick(person) }
            holder.usernameView.text = person.username
            holder.nameView.text = person.name
            // The default avatar drawable is passed as the placeholder for the photo.
            imageLoader.loadPlaceholder(
                person.photoUrl,
                holder.avatarView,
                R.drawable.ic_default_avatar
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 1 gets the progress layout wrapped in a CreatorViewHolder, which
            // onBindViewHolder skips.
            1 -> CreatorViewHolder(ViewUtils.inflate(parent, R.layout.progress_loading))
            else -> PersonViewHolder((ViewUtils.inflate(parent, R.layout.item_person_search_result)))
        }
    }

    /**
     * Looks up the three row views once, when the holder is created, instead of on every bind.
     */
    inner class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val usernameView = itemView.findViewById<TextView>(R.id.username)
        val nameView = itemView.findViewById<TextView>(R.id.name)
        val avatarView = itemView.findViewById<CircleImageView>(R.id.avatar)
    }
}
