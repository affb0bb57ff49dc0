/*
 * Lists TagEntity categories in a RecyclerView, each showing a name, an image, an optional accent
 * color and a checkbox. Selection is kept in selectedNames by tagValue rather than in the items,
 * so binding restores each checkbox from that list for recycled views, and CategoryClickListener
 * changes the list on click.
 */
package onboarding.signup.field.category

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.selredex.entity.TagEntity
import app.util.inflate
import app.util.loadImage
import app.util.parseColor
import com.valrivel.android.R
import kotlinx.android.synthetic.main.item_search_category.view.*
import timber.log.Timber

class CategoryListAdapter(val imageLoader: ImageLoader, val onCheckedChanged: (Boolean) -> Unit) :
    ListAdapter<TagEntity, CategoryListAdapter.CategoryViewHolder>(DIFF_CALLBACK) {

    /**
     * Holds tagValue strings, and the click listener checks contains before adding, so a value
     * appears at most once.
     */
    var selectedNames: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = parent.inflate(R.layout.item_search_category)

        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The item is read through the holder's adapterPosition rather than the position argument.
        val guide = holder.adapter.getItem(holder.adapterPosition) ?: return
        val itemView = holder.view

        itemView.run {
            tvName.text = guide.name
            holder.adapter.imageLoader.loadImage(guide.imageUrl, ivCategory)

            // The accent color is set only when the entity has a color.
            guide.color?.let { c ->
                val accentColor = c.parseColor()
                cbCategory.setAccentColor(accentColor)
            }

            cbCategory.run {
                val isChecked = holder.adapter.selectedNames.contains(guide.tagValue)
                Timber.d("isChecked $isChecked ${guide.name}")
                setChecked(isChecked)
            }
            // Each bind attaches a new listener that holds the current holder and entity.
            card.setOnClickListener(CategoryClickListener(this, holder, guide))
        }
    }

    inner class CategoryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        // The adapter that created this holder, for code outside this class
        internal val adapter: CategoryListAdapter
            get() = this@CategoryListAdapter

    }

    companion object {

        internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TagEntity>() {
            override fun areItemsTheSame(oldItem: TagEntity, newItem: TagEntity): Boolean {
                // Items count as the same when their tagValue matches.
                return oldItem.tagValue == newItem.tagValue
            }

            override fun areContentsTheSame(oldItem: TagEntity, newItem: TagEntity): Boolean {
                // Contents never compare equal, so every item found in both lists is rebound on
                // each submitList, which refreshes its checkbox from selectedNames.
                return false
            }
        }
    }
}
