/*
 * A fixed-width tab that previews one PinFormat. The constructor inflates the layout, applies the
 * inverted colours if asked, sizes itself, and sets the helper ratio, the icon ratio from the
 * format's export aspect, and the title. setSelected then swaps the icon drawable, chosen by the
 * format's ordinal, and dims it when unselected. Inverted tabs also tint the icon grey when
 * unselected. Both icon lookups throw for any ordinal outside 0 to 16.
 */
package app.linkinput

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.guide.formats.AspectRatio
import app.guide.formats.PinFormat
import app.util.inflate
import com.valrivel.android.R
import kotlinx.android.synthetic.main.view_format_preview_tab.view.*

@SuppressLint("ViewConstructor")
class FormatPreviewTab(
    val formatType: PinFormat,
    context: Context,
    private val inverted: Boolean = false
) : ConstraintLayout(context) {

    init {
        // Inflation has to come first, because title and icon used below are views from this
        // layout.
        inflate(R.layout.view_format_preview_tab, true)
        if (inverted) {
            title.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.video_format_tab_title_color_invert
                )
            )
            icon.setBackgroundResource(R.drawable.video_format_tab_bg_invert)
        }
        layoutParams =
            ConstraintLayout.LayoutParams(
                resources.getDimension(R.dimen.formats_tab_width).toInt(),
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        this.setHelperRatio(AspectRatio.Tall.ratio)
        // Example: an export aspect of width 9 and height 16 gives the ratio string "9:16".
        this.setIconRatio(formatType.exportAspect.let { "${it.width}:${it.height}" })
        this.setTitle(formatType.displayNameRes)
    }

    // Icons are picked by the position of the format in PinFormat
    @DrawableRes
    private fun getSelectedIcon() = when(formatType.ordinal) {
        // Adding or reordering PinFormat entries shifts these mappings, and any ordinal above 16
        // reaches the throwing branch.
        0, 1, 2, 3, 4, 10, 11 -> R.drawable.format_preview_pinterest_selected
        5, 12 -> R.drawable.format_preview_fb_selected
        6, 8, 9 -> R.drawable.format_preview_ig_selected
        7 -> R.drawable.format_preview_youtube_selected
        13 -> R.drawable.format_preview_tiktok_selected
        14 -> R.drawable.ic_link
        15, 16 -> R.drawable.format_preview_web_selected
        else -> throw NoWhenBranchMatchedException()
    }

    // Uses the same ordinal groups as getSelectedIcon, so every format has both a selected and an
    // unselected drawable.
    @DrawableRes
    private fun getUnselectedIcon() = when(formatType.ordinal) {
        0, 1, 2, 3, 4, 10, 11 -> R.drawable.format_preview_pinterest_unselected
        5, 12 -> R.drawable.format_preview_fb_unselected
        6, 8, 9 -> R.drawable.format_preview_ig_unselected
        7 -> R.drawable.format_preview_youtube_unselected
        13 -> R.drawable.format_preview_tiktok_unselected
        14 -> R.drawable.ic_link_unselected
        15, 16 -> R.drawable.format_preview_web_unselected
        else -> throw NoWhenBranchMatchedException()
    }

    private fun setHelperRatio(x: String) {
        // Cloning the current constraints before the edit keeps all the other constraints, so
        // applying the set changes only the helper view's ratio.
        ConstraintSet().apply {
            clone(this@FormatPreviewTab)
            getConstraint(R.id.helperView).layout.dimensionRatio = x
            applyTo(this@FormatPreviewTab)
        }
    }

    // Same clone, edit and apply steps as setHelperRatio, here for the icon's ratio.
    private fun setIconRatio(x: String) {
        ConstraintSet().apply {
            clone(this@FormatPreviewTab);
            getConstraint(R.id.icon).layout.dimensionRatio = x
            applyTo(this@FormatPreviewTab)
        }
    }

    private fun setTitle(@StringRes title: Int) {
        this.title.setText(title)
    }

    override fun setSelected(value: Boolean) {
        super.setSelected(value)
        icon.isSelected = value
        title.isSelected = value
        icon.setImageResource(if(value) getSelectedIcon() else getUnselectedIcon())
        // Unselected tabs are shown at 60% opacity.
        icon.alpha = if(value) 1f else 0.6f

        // Only inverted tabs are tinted: grey when unselected, and the filter is cleared when
        // selected so the drawable's own colours show.
        if (inverted) {
            if (value) {
                icon.clearColorFilter()
            } else {
                icon.setColorFilter(
                    resources.getColor(
                        R.color.grey_control
                    )
                )
            }
        }
    }
}
