/*
 * Shows preset themes in a RecyclerView, each row styled as a preview of its theme. The adapter
 * maps each wrapper's theme kind to a layout, which is also the view type, and binds holders with
 * the shared listener and currentTheme. NoneTheme rows are coloured from currentTheme with a gray
 * icon tint. ThemeItem rows are styled from a ThemeModel built out of the preset's colours, fonts
 * and frame, and ThemeStyler applies each element style. Any other theme kind makes getItemId and
 * getItemViewType throw IllegalStateException, so themeWrappers may hold only NoneTheme and
 * ThemeItem.
 */
package app.feature.pagination

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.guide.style.preset.PresetTheme
import app.guide.style.preset.PresetThemeWrapper
import app.progress.ThemeStyler
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel

internal class ThemeAdapter(
    private val selectedListener: OnThemeSelectedListener
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    internal class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every theme layout must supply these four ids, because they are used without null
         * checks.
         */
        private val themeItem = itemView.findViewById<View>(R.id.themeItem)
        private val titleView = itemView.findViewById<View>(R.id.themeTitle)
        private val subtitleView = itemView.findViewById<View>(R.id.themeSubtitle)
        private val selectedView = itemView.findViewById<View>(R.id.selected)

        // R.id.customIcon won't exist for one of the layouts, so this is nullable
        private val customIcon = itemView.findViewById<ImageView?>(R.id.customIcon)

        fun bind(
            themeWrapper: PresetThemeWrapper,
            selectedListener: OnThemeSelectedListener,
            currentTheme: ThemeModel
        ) {
            // Visibility and the click listener are set on every bind because holders are reused
            // for other wrappers of the same view type.
            selectedView.isVisible = themeWrapper.selected
            // The listener keeps the whole wrapper and reports its theme, not a position, so a tap
            // reports the theme this row was last bound with.
            themeItem.setOnClickListener(ThemeClickListener(
                listener = selectedListener,
                themeWrapper = themeWrapper
            ))

            when (val theme = themeWrapper.theme) {
                is PresetTheme.NoneTheme -> {
                    // Selected rows take the current theme's primary colour and a dark gray icon.
                    // Other rows take a fixed button background colour and a light gray icon.
                    val (iconColor, color) = if (themeWrapper.selected) {
                        R.color.creatorDarkGray to currentTheme.primaryColor
                    } else {
                        R.color.creatorLightGray to
                                themeItem.resources.getString(R.color.creatorButtonBackgroundColor)
                    }

                    // SRC_IN keeps the icon's shape but paints it only in the chosen colour.
                    if (customIcon != null) {
                        customIcon.setColorFilter(customIcon.context.getColor(iconColor),
                                PorterDuff.Mode.SRC_IN)
                    }

                    // This ThemeModel carries just the chosen primary colour and is used only for
                    // the background style below; title and subtitle still use currentTheme.
                    val tempCompositeTheme = ThemeModel().apply {
                        primaryColor = color
                    }

                    themeItem.apply {
                        ThemeStyler.applyElementStyle(
                                view = this,
                                element = ThemeStyler.ThemeElement.presetThemeBackground,
                                theme = tempCompositeTheme
                        )
                    }

                    titleView.apply {
                        ThemeStyler.applyElementStyle(
                                view = this,
                                element = ThemeStyler.ThemeElement.presetThemeTitle,
                                theme = currentTheme
                        )
                    }

                    subtitleView.apply {
                        ThemeStyler.applyElementStyle(
                                view = this,
                                element = ThemeStyler.ThemeElement.presetThemeSubtitle,
                                theme = currentTheme
                        )
                    }

                    // Title and subtitle show only while the NoneTheme row is selected, and GONE
                    // also drops their space.
                    titleView.visibility = if (themeWrapper.selected) View.VISIBLE else View.GONE
                    subtitleView.visibility =
                            if (themeWrapper.selected) View.VISIBLE else View.GONE
                }
                is PresetTheme.ThemeItem -> {
                    // The preset's style fields are copied into an internal theme and converted,
                    // so the row previews the preset itself rather than currentTheme.
                    val internalTheme = ThemeModel.newInternalTheme()
                    internalTheme.style = theme.category
                    internalTheme.primaryColor = theme.primaryColor
                    internalTheme.secondaryColor = theme.secondaryColor
                    internalTheme.tertiaryColor = theme.tertiaryColor
                    internalTheme.primaryFont = theme.primaryFont
                    internalTheme.secondaryFont = theme.secondaryFont
                    internalTheme.framed = theme.frame

                    val compositeTheme = ThemeModel.fromInternalTheme(internalTheme)

                    themeItem.apply {
                        ThemeStyler.applyElementStyle(
                                view = this,
                                element = ThemeStyler.ThemeElement.presetThemeBackground,
                                theme = compositeTheme
                        )
                    }
                    titleView.apply {
                        ThemeStyler.applyElementStyle(
                                view = this,
                                element = ThemeStyler.ThemeElement.presetThemeTitle,
                                theme = compositeTheme
                        )
                    }

                    subtitleView.apply {
                        ThemeStyler.applyElementStyle(
                                view = this,
                                element = ThemeStyler.ThemeElement.presetThemeSubtitle,
                                theme = compositeTheme
                        )
                    }

                    // Preset rows always show both texts.
                    titleView.isVisible = true
                    subtitleView.isVisible = true
                }
                // Other kinds never reach a holder: getItemViewType throws for them.
                else -> Unit
            }
        }
    }

    /**
     * Data source for all adapter callbacks; each entry's theme must be NoneTheme or ThemeItem.
     */
    val themeWrappers = mutableListOf<PresetThemeWrapper>()

    /**
     * Read only when a row binds, so a new value reaches only rows bound after it is set.
     */
    var currentTheme = ThemeModel.defaultTheme()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = themeWrappers.size

    override fun getItemId(position: Int): Long {
        // NoneTheme gets the stable id 1L, and each ThemeItem gets its theme's hash code.
        return when (themeWrappers[position].theme) {
            is PresetTheme.NoneTheme -> 1L
            is PresetTheme.ThemeItem -> themeWrappers[position].theme.hashCode().toLong()
            else -> throw IllegalStateException(
                "Invalid PresetTheme representation, ${themeWrappers[position].theme}"
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (themeWrappers[position].theme) {
            is PresetTheme.NoneTheme -> R.layout.item_theme_preset_custom
            is PresetTheme.ThemeItem -> R.layout.item_theme_preset
            else -> throw IllegalStateException(
                "Invalid PresetTheme representation, ${themeWrappers[position].theme}"
            )
        }
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val wrapper = themeWrappers[position]
        holder.bind(wrapper, selectedListener, currentTheme)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        // viewType is a layout resource id from getItemViewType. It is inflated without attaching
        // so that RecyclerView can attach it.
        val itemView = LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
        )
        return ThemeViewHolder(itemView)
    }

}
