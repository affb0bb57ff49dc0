/*
 * Shows a row of preset categories in a RecyclerView and reports taps by position. The adapter
 * reads categoryWrappers and picks a layout for each category kind, and that layout id also serves
 * as the view type. It inflates that layout directly and gives each holder its wrapper, the shared
 * listener and its position. Holders style the label and the selection bar from the wrapper's
 * selected flag. A CategoryClickListener on the row forwards the index to
 * OnCategorySelectedListener.
 */
package app.feature.pagination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.guide.style.preset.PresetCategoryWrapper
import app.guide.style.preset.PresetItem
import com.valrivel.android.R

internal class CategoryAdapter(
    private val selectedListener: OnCategorySelectedListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    internal class CategoryViewHolder(
            private val view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Both category layouts must supply all three ids, because bind uses these views without
         * null checks.
         */
        private val categoryLayout = itemView.findViewById<ConstraintLayout>(R.id.categoryItem)
        private val nameView = itemView.findViewById<TextView>(R.id.name)
        private val selectedBar = itemView.findViewById<View>(R.id.selected)

        fun bind(
            categoryWrapper: PresetCategoryWrapper,
            selectedListener: OnCategorySelectedListener,
            index: Int
        ) {
            val (color, font) = if (categoryWrapper.selected) {
                R.color.textColorCreatorSecondary to R.font.avenir_next_demi
            } else {
                R.color.textColorCreatorDark to R.font.avenir_next_regular
            }

            if (categoryWrapper.selected) {
                selectedBar.isVisible = true
            } else {
                // Invisible rather than gone, so the bar keeps its layout space in both states.
                selectedBar.isInvisible = true
            }

            nameView.run {
                setTextColor(view.context.getColor(color))
                typeface = ResourcesCompat.getFont(view.context, font)
            }

            // A new listener is set on every bind because it carries the position passed in, so a
            // row reports the index it was last bound at.
            categoryLayout.setOnClickListener(CategoryClickListener(selectedListener, index))

            // DefaultItem sets no text here.
            when (val category = categoryWrapper.category) {
                is PresetItem.NamedItem -> {
                    nameView.text = category.name.capitalize()
                }
                is PresetItem.NoneItem -> {
                    nameView.text = nameView.context.getString(R.string.my_styles)
                }
                is PresetItem.DefaultItem -> Unit
            }
        }
    }

    /**
     * Backing list for every adapter callback. Positions index straight into it, so changes to it
     * must go together with the matching notify calls.
     */
    val categoryWrappers = mutableListOf<PresetCategoryWrapper>()

    init {
        // Stable ids let RecyclerView match rows across updates by getItemId instead of by
        // position.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = categoryWrappers.size

    override fun getItemId(position: Int): Long {
        // DefaultItem gets 1L and a named category gets its category's hash code.
        return when (categoryWrappers[position].category) {
            is PresetItem.DefaultItem -> 1L
            is PresetItem.NamedItem -> categoryWrappers[position].category.hashCode().toLong()
            // fixed stable id for the recent category
            PresetItem.NoneItem -> (-934918565L)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, which onCreateViewHolder inflates as
        // is; only DefaultItem uses the custom layout.
        return when (categoryWrappers[position].category) {
            is PresetItem.DefaultItem -> R.layout.item_category_preset_custom
            is PresetItem.NamedItem -> R.layout.item_category_preset
            PresetItem.NoneItem -> R.layout.item_category_preset
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val wrapper = categoryWrappers[position]
        holder.bind(wrapper, selectedListener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
        )
        return CategoryViewHolder(itemView)
    }

}
