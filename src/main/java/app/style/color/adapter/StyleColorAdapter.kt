/*
 * Shows style-colour entries in a RecyclerView with two row kinds: an Unset entry drawn as the
 * custom row and StyleColorItem entries drawn as swatches. Callers fill the public items list and
 * set theme directly, and the adapter reads both only while binding, so callers must notify it
 * after changing them. Each bind attaches a fresh click listener that captures the wrapper, and
 * clicks reach the StyleColorSelectedListener given at construction.
 */
package app.style.color.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.guide.stylecolor.StyleColor
import app.guide.stylecolor.StyleColorItemWrapper
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.feature.guide.style.color.widget.StyleColorHexItemView
import com.valrivel.feature.guide.style.color.widget.StyleColorItemView

class StyleColorAdapter(
        private val selectedListener: StyleColorSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, and every callback indexes it by adapter position, so it must match what
     * the adapter was last told.
     */
    val items = mutableListOf<StyleColorItemWrapper>()
    /**
     * Read only when binding a selected Unset row, which takes its colours from this theme.
     */
    var theme = ThemeModel.defaultTheme()

    init {
        // With stable ids on, getItemId must return the same id for the same entry across updates.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.count()

    override fun getItemId(position: Int): Long {
        // Unset always maps to 1, and an item maps to its style colour's hashCode widened to Long,
        // so an item's id changes whenever that hash changes.
        val itemId = when (items[position].styleColor) {
            is StyleColor.Unset -> 1L
            is StyleColor.StyleColorItem -> items[position].styleColor.hashCode().toLong()
        }

        return itemId
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate the type
     * directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].styleColor) {
            is StyleColor.Unset -> R.layout.item_style_color_custom
            is StyleColor.StyleColorItem -> R.layout.item_style_color
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // One holder class serves both layouts, and either of its view lookups may be null
        // depending on which layout was inflated.
        return StyleColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates StyleColorViewHolder.
        val viewHolder = holder as StyleColorViewHolder
        val wrapper = items[position]
        val listener = selectedListener
        val currentTheme = theme

        when (wrapper.styleColor) {
            is StyleColor.Unset -> {
                val hexItemView = viewHolder.hexItemView
                if (hexItemView != null) {
                    // A selected row takes the theme's secondary and primary colours, while an
                    // unselected one takes abbey as secondary and white_haze as primary; the pair
                    // order is secondary first.
                    val (secondaryColor, primaryColor) =
                            if (wrapper.selected) {
                                currentTheme.secondaryColor to currentTheme.primaryColor
                            } else {
                                val hexResources = hexItemView.resources
                                hexResources.getString(R.color.abbey) to
                                        hexResources.getString(R.color.white_haze)
                            }

                    // A null colour is skipped, so a recycled view then keeps whatever colour it
                    // showed before.
                    if (primaryColor != null) hexItemView.setPrimaryColor(primaryColor)

                    if (secondaryColor != null) hexItemView.setSecondaryColor(secondaryColor)

                    hexItemView.setOnClickListener(CustomSelectClickListener(listener, wrapper))
                }
            }

            is StyleColor.StyleColorItem -> {
                val colorItemView = viewHolder.colorItemView
                // The when branch already matched StyleColorItem, so this explicit cast cannot
                // fail.
                val styleColorItem = wrapper.styleColor as StyleColor.StyleColorItem
                if (colorItemView != null) {
                    colorItemView.setSelected(wrapper.selected)
                    colorItemView.setPrimaryColor(styleColorItem.primaryColor)
                    // Secondary and tertiary colours are set only when there is a first colour option.
                    // Otherwise the view keeps its previous ones.
                    styleColorItem.colorOptions.firstOrNull()?.let {
                        colorItemView.setSecondaryColor(it.secondaryColor)
                        colorItemView.setTertiaryColor(it.tertiaryColor)
                    }
                    // The position is captured at bind time and passed unchanged to onItemSelected
                    // on click.
                    colorItemView.setOnClickListener(
                            StyleColorClickListener(
                                    wrapper, listener, position))
                }
            }
        }
    }

    /**
     * The view lookups run once, when the holder is created, not on each bind.
     */
    class StyleColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorItemView: StyleColorItemView? = itemView.findViewById(R.id.colorItem)
        val hexItemView: StyleColorHexItemView? = itemView.findViewById(R.id.customItem)
    }
}
