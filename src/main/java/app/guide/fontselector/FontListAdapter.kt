/*
 * Backs a RecyclerView of font rows, each showing a font's display name set in that font's own
 * typeface. submitFonts turns FontType values into FontWrapper rows, keeping only fonts for which
 * FontCatalog returns a nonzero resource for the chosen LayoutType, and onBindViewHolder reads
 * those rows by position. The adapter never calls fontSelectedListener itself;
 * FontPageSelectedListener reads items at the selected page and invokes it.
 */
package app.guide.fontselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.progress.FontCatalog
import com.valrivel.android.R
import kotlinx.android.synthetic.main.item_font_selector.view.fontName

class FontListAdapter(val fontSelectedListener: (FontType) -> Unit) : RecyclerView.Adapter<FontListAdapter.FontViewHolder>() {
    enum class LayoutType {
        Title, Step
    }

    /**
     * fontName is a string resource and fontResource a font resource, both resolved only when a
     * row is bound.
     */
    data class FontWrapper(val type: FontType, @StringRes val fontName: Int, @FontRes val fontResource: Int)

    val items = ArrayList<FontWrapper>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        return FontViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_font_selector, parent, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val item = items[position]

        holder.itemView.fontName.text = holder.itemView.resources.getString(item.fontName)
        holder.itemView.fontName.typeface = ResourcesCompat.getFont(holder.itemView.context, item.fontResource)
    }

    fun submitFonts(items: List<FontType>, layoutType: LayoutType) {
        val newFonts = ArrayList<FontType>()

        // Filter out any fonts we don't have implemented in our font catalog
        items.forEach {
            // Title rows use the bold font and Step rows the preview font, so a FontType can be
            // kept in one list and dropped from the other.
            val font = if (layoutType == LayoutType.Title) {
                FontCatalog.getBoldFontRes(it)
            } else {
                FontCatalog.getPreviewFontRes(it)
            }
            if (font != 0) {
                newFonts.add(it)
            }
        }

        this.items.addAll(newFonts.map {

            // Clarendon and ClarendonText share one name, as do the two Tiempos types; a type with
            // no branch here, such as FontelloEndCardIcon, throws IllegalStateException if it got
            // past the filter above.
            val fontName = when (it) {
                FontType.Clarendon,
                FontType.ClarendonText -> R.string.font_name_clarendon
                FontType.Circular -> R.string.font_name_circular
                FontType.Gotham -> R.string.font_name_gotham
                FontType.Graphik -> R.string.font_name_graphik
                FontType.Ivar -> R.string.font_name_ivar
                FontType.Manus -> R.string.font_name_manus
                FontType.Amasis -> R.string.font_name_amasis
                FontType.Sofia -> R.string.font_name_sofia
                FontType.TiemposHeadline,
                FontType.TiemposText -> R.string.font_name_tiempos
                FontType.AvenirNext -> R.string.font_name_avenir_next
                else -> throw IllegalStateException("Invalid font")
            }

            // The font resource is looked up the same way as in the filter, so it is never 0 here.
            val item = FontWrapper(it,
                   fontName,
                   if (layoutType == LayoutType.Title) {
                        FontCatalog.getBoldFontRes(it)
                   } else {
                        FontCatalog.getPreviewFontRes(it)
                   })

            item
        })

        notifyDataSetChanged()
    }

    class FontViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
