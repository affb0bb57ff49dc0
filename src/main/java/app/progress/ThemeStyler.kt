/*
 * Applies a ThemeModel's colors and fonts to single Android views. A caller names a ThemeElement,
 * and applyElementStyleInternal maps it to a theme color, or to a default or fallback theme color,
 * and to one or more helpers. The helpers recolor backgrounds, strokes, icons, compound drawables
 * or text. Each helper changes a view only when the hex string passes toHexColorOrNull, and the
 * text helpers leave non-TextViews alone. The public entry points differ only in whether hint
 * colors are dimmed and whether card text uses the font's own size scale.
 */
package app.progress

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import app.guide.fontselector.FontType
import app.util.roundToPx
import app.util.toArrayList
import app.util.toHexColorOrNull
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import java.util.regex.Pattern

class ThemeStyler {

    /**
     * Each entry has exactly one branch in the exhaustive when of applyElementStyleInternal, so a
     * new entry needs a matching branch there.
     */
    enum class ThemeElement {
        background,
        carousel,
        stepCounterNumber,
        stepCounterBackground,
        stepCounterBorder,
        stepCounterBorderDashed,
        stepCounterProgress,
        autoplaySwitch,
        editButtons,
        topNavIcons,
        avatarName,
        title,
        titleViewMode,
        titleTransparentHint,
        metaInfo,
        dot,
        productsCardBackground,
        productsCardBackgroundEmpty,
        productsDisclosure,
        productHeader,
        productTapToAdd,
        productTapToAddEmpty,
        productTapToAddText,
        productTapToAddTextEmpty,
        productToggle,
        productToggleEmpty,
        productName,
        productQuantity,
        buyButton,
        cardText,
        cardTextTransparentHint,
        likeIt,
        heart,
        subLikes,
        subLikesText,
        upNext,
        upNextGuideTitle,
        upNextArrow,
        upNextSeparator,
        charCounter,
        addMediaInstructions,
        presetThemeBackground,
        presetThemeTitle,
        presetThemeSubtitle,
        colorHexItemBackground,
        colorHexItemIcon,
        linkedGuideButtonTitle,
        linkedGuideButtonBackground,
        unlinkedGuideButtonTitle,
        unlinkedGuideButtonBackground,
        addProductsButton,
    }

    companion object {

        /**
         * A CardView goes through its card background setter, so the card keeps its own background
         * drawable; other views get a plain color background. A null or invalid hex leaves the
         * view unchanged.
         */
        fun applyBackgroundColor(view: View, hex: String?) {
            hex?.toHexColorOrNull()?.let {
                if (view is CardView) {
                    view.setCardBackgroundColor(Color.parseColor(it))
                } else {
                    view.setBackgroundColor(Color.parseColor(it))
                }
            }
        }

        /**
         * SRC_IN keeps the image's alpha shape and replaces its colors with the tint. Views that
         * are not image views are left as they are.
         */
        fun applyIconTint(view: View, hex: String?) {
            hex?.toHexColorOrNull()?.let {
                if (view is ImageView) {
                    view.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_IN)
                } else if (view is AppCompatImageButton) {
                    view.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_IN)
                }
            }
        }

        /**
         * Recolors the existing background drawable in place, so its shape, corners and stroke
         * survive. For a ripple, only a GradientDrawable in layer 0 is filled; a missing layer
         * throws, and the error is caught and logged. Other background types are ignored.
         */
        fun applyFillColor(view: View, hex: String?) {
            hex?.toHexColorOrNull()?.let {
                val background = view.background
                if (background is GradientDrawable) {
                    background.setColor(Color.parseColor(it))
                } else if (background is RippleDrawable) {
                    try {
                        (background.getDrawable(0) as? GradientDrawable)?.setColor(Color.parseColor(it))
                    } catch (e: Exception) {
                        timber.log.Timber.e(e, "Couldn't apply background color to view $view")
                    }
                }
            }
        }

        /**
         * compoundDrawablesRelative holds the start, top, end and bottom drawables; empty slots
         * are null and are skipped.
         */
        fun applyDrawableTint(textView: TextView, hex: String?) {
            hex?.let {
                if (it.toHexColorOrNull() != null) {
                    textView.compoundDrawablesRelative.toArrayList().forEach { drawable ->
                        drawable?.colorFilter = PorterDuffColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_IN)
                    }
                }
            }
        }

        /**
         * alpha replaces the color's own alpha on a 0 to 255 scale, so 64 gives about a quarter
         * opacity. The dash sizes default to 0, which draws a solid line, and only the ripple
         * branch uses them; a plain GradientDrawable background always gets a solid stroke. The
         * dimension lookups run even when hex is null.
         */
        fun applyStroke(view: View, hex: String?, alpha: Int = 255, @DimenRes strokeWidth: Int = R.dimen.step_indicator_border_width, @DimenRes dashedWidth: Int? = null, @DimenRes dashedGap: Int? = null) {
            val dashedWidthFloat = dashedWidth?.let { view.context.resources.getDimensionPixelSize(it).toFloat() } ?: 0f
            val dashedGapFloat = dashedGap?.let { view.context.resources.getDimensionPixelSize(it).toFloat() } ?: 0f
            val strokeWidthInt = view.context.resources.getDimension(strokeWidth).roundToPx()

            hex?.toHexColorOrNull()?.let {
                val background = view.background
                if (background is GradientDrawable) {
                    background.setStroke(strokeWidthInt, androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(it), alpha))
                } else if (background is RippleDrawable) {
                    try {
                        (background.getDrawable(0) as? GradientDrawable)?.setStroke(strokeWidthInt, androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(it), alpha), dashedWidthFloat, dashedGapFloat)
                    } catch (e: Exception) {
                        timber.log.Timber.e(e, "Couldn't apply stroke color to view $view")
                    }
                }
            }
        }

        /**
         * Applies the style's font first; size, line spacing and colors follow only when
         * typefaceOnly is false.
         */
        @SuppressLint("ResourceType")
        fun applyTextStyle(view: View, @StyleRes styleResId: Int, hex: String? = null, textSize: Int, lineSpacing: Float = 1f, typefaceOnly: Boolean, dimHintColor: Boolean = false) {
            if (view is TextView) {
                var fontFamily: Int = -1
                // Reads the style's fontFamily attribute into fontFamily, with -1 as the default.
                // The TypedArray is recycled only after the read, because a recycled array must
                // not be used again.
                view.context.obtainStyledAttributes(styleResId, intArrayOf(android.R.attr.fontFamily)).let {
                    fontFamily = it.getResourceId(0, -1)
                    it.recycle()
                }
                view.typeface = androidx.core.content.res.ResourcesCompat.getFont(view.context, fontFamily)

                if (typefaceOnly) return

                // Sets the font size in sp
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
                // lineSpacing is a multiplier with no extra pixels, so 0.95 tightens the lines by
                // 5 percent.
                view.setLineSpacing(0f, lineSpacing)

                hex?.toHexColorOrNull()?.let {
                    val parsedValue = Color.parseColor(it)
                    view.setTextColor(parsedValue)
                    // A dimmed hint gets alpha 100 of 255, about 39 percent of the text color.
                    view.setHintTextColor(if (dimHintColor) androidx.core.graphics.ColorUtils.setAlphaComponent(parsedValue, 100) else parsedValue)
                }
            }
        }

        /**
         * A null fontRes keeps the current typeface. A true dimHintColor skips the color step
         * entirely, so only the font changes.
         */
        fun applyFontAndColor(view: View, @FontRes fontRes: Int?, hex: String?, dimHintColor: Boolean) {
            if (view is TextView) {
                fontRes?.let { view.typeface = androidx.core.content.res.ResourcesCompat.getFont(view.context, it) }

                if (dimHintColor) return

                hex?.toHexColorOrNull()?.let {
                    view.setTextColor(Color.parseColor(it))
                }
            }
        }

        /**
         * The default entry point: no hint dimming, and card text uses the fixed 0.95 scale.
         */
        fun applyElementStyle(view: View, element: ThemeElement, theme: ThemeModel) = applyElementStyleInternal(view, element, theme, dimHintTextColor = false, scaleTypes = false)

        /**
         * Text branches act only on TextViews. productTapToAddText and its empty variant cast the
         * view to TextView, so any other view throws ClassCastException there.
         */
        @SuppressLint("ResourceType")
        fun applyElementStyleInternal(view: View, element: ThemeElement, theme: ThemeModel, dimHintTextColor: Boolean, scaleTypes: Boolean) {
            when (element) {
                ThemeElement.background -> applyBackgroundColor(view, theme.primaryColor)
                ThemeElement.carousel -> applyBackgroundColor(view, theme.tertiaryColor)
                ThemeElement.stepCounterNumber -> applyFontAndColor(view, R.font.gotham_rounded_bold, theme.tertiaryColor, dimHintTextColor)
                // The cream color resource takes over when the theme has no primary color.
                ThemeElement.stepCounterBackground -> applyFillColor(view, theme.primaryColor ?: view.resources.getString(R.color.cream))
                ThemeElement.stepCounterBorder -> applyStroke(view, theme.tertiaryColor ?: view.resources.getString(R.color.textColorPrimary))
                // Unlike the plain-drawable branch of applyStroke, this sets a dashed stroke
                // directly, and only on a GradientDrawable background; a ripple background stays
                // untouched.
                ThemeElement.stepCounterBorderDashed -> {
                    val color = theme.tertiaryColor ?: view.resources.getString(R.color.textColorPrimary)
                    color.toHexColorOrNull()?.let { parsedColor ->
                        (view.background as? GradientDrawable)?.let {
                            it.setStroke(view.context.resources.getDimension(R.dimen.step_indicator_border_width).roundToPx(),
                                    Color.parseColor(parsedColor),
                                    view.context.resources.getDimensionPixelSize(R.dimen.step_dash_width).toFloat(),
                                    view.context.resources.getDimensionPixelSize(R.dimen.step_dash_gap).toFloat())
                        }
                    }
                }
                ThemeElement.stepCounterProgress -> TODO()
                ThemeElement.autoplaySwitch -> TODO()
                ThemeElement.editButtons -> TODO()
                ThemeElement.topNavIcons -> TODO()
                ThemeElement.avatarName -> applyFontAndColor(view, null, theme.tertiaryColor, dimHintTextColor)
                ThemeElement.title -> {
                    // The text scale reaches applyTextStyle as the line-spacing multiplier, and
                    // Manus gets 45 sp instead of 32. The dim flag fills the typefaceOnly
                    // position, so from the hint entry point only the typeface is set.
                    val scaleManus = getTextScale(view, theme)
                    applyTextStyle(view,
                            FontCatalog.getTitleStyle(theme.primaryFontType),
                            theme.secondaryColor,
                            if (theme.primaryFontType == FontType.Manus) 45 else 32,
                            scaleManus,
                            dimHintTextColor)
                }
                // Same steps as title, at 48 or 36 sp.
                ThemeElement.titleViewMode -> {
                    val scaleManus = getTextScale(view, theme)
                    applyTextStyle(view,
                            FontCatalog.getTitleStyle(theme.primaryFontType),
                            theme.secondaryColor,
                            if (theme.primaryFontType == FontType.Manus) 48 else 36,
                            scaleManus,
                            dimHintTextColor)
                }
                // The final true dims the hint color to alpha 100 whenever colors are applied.
                ThemeElement.titleTransparentHint -> {
                    val scaleManus = getTextScale(view, theme)
                    applyTextStyle(view,
                            FontCatalog.getTitleStyle(theme.primaryFontType),
                            theme.secondaryColor,
                            if (theme.primaryFontType == FontType.Manus) 45 else 32,
                            scaleManus,
                            dimHintTextColor,
                            true)
                }
                ThemeElement.metaInfo -> TODO()
                ThemeElement.dot -> TODO()
                ThemeElement.productsCardBackground -> applyBackgroundColor(view, theme.primaryColor)
                // The Empty variants ignore the passed theme and use the default theme's colors.
                ThemeElement.productsCardBackgroundEmpty -> applyBackgroundColor(view, ThemeModel.defaultTheme().primaryColor)
                ThemeElement.productsDisclosure -> applyFontAndColor(view, R.font.avenir_next_light_it, theme.secondaryColor, dimHintTextColor)
                ThemeElement.productHeader -> applyFontAndColor(view, FontCatalog.getBoldFontRes(theme.primaryFontType), theme.secondaryColor, dimHintTextColor)
                ThemeElement.productTapToAdd -> applyFillColor(view, theme.secondaryColor)
                ThemeElement.productTapToAddEmpty -> applyFillColor(view, ThemeModel.defaultTheme().secondaryColor)
                // The text and its compound drawables take the same primary color.
                ThemeElement.productTapToAddText -> {
                    applyFontAndColor(view, R.font.avenir_next_demi, theme.primaryColor, dimHintTextColor)
                    applyDrawableTint(view as TextView, theme.primaryColor)
                }
                ThemeElement.productTapToAddTextEmpty -> {
                    applyFontAndColor(view, R.font.avenir_next_demi, ThemeModel.defaultTheme().primaryColor, dimHintTextColor)
                    applyDrawableTint(view as TextView, ThemeModel.defaultTheme().primaryColor)
                }
                // The fill uses the secondary color and the icon the primary color.
                ThemeElement.productToggle -> {
                    applyFillColor(view, theme.secondaryColor)
                    applyIconTint(view, theme.primaryColor)
                }
                ThemeElement.productToggleEmpty -> {
                    applyFillColor(view, ThemeModel.defaultTheme().secondaryColor)
                    applyIconTint(view, ThemeModel.defaultTheme().primaryColor)
                }
                ThemeElement.productName -> TODO()
                ThemeElement.productQuantity -> TODO()
                ThemeElement.buyButton -> TODO()
                ThemeElement.cardText -> {
                    // Only applyTextElementStyle with scaleTypes true uses the font's sizeScale;
                    // every other path gets 0.95 as the line-spacing multiplier. As with the
                    // titles, the dim flag fills the typefaceOnly position.
                    val scale = if (scaleTypes) FontCatalog.run { theme.secondaryFontType.sizeScale } else .95f
                    timber.log.Timber.d("Font spacing: $scale")

                    applyTextStyle(view, FontCatalog.getCardStyle(theme.secondaryFontType),
                            theme.secondaryColor, 34, scale, dimHintTextColor)
                }
                ThemeElement.cardTextTransparentHint -> {
                    val scale = if (scaleTypes) FontCatalog.run { theme.secondaryFontType.sizeScale } else .95f

                    applyTextStyle(view, FontCatalog.getCardStyle(theme.secondaryFontType),
                            theme.secondaryColor, 34, scale, dimHintTextColor, true)
                }
                ThemeElement.likeIt -> TODO()
                ThemeElement.heart -> TODO()
                ThemeElement.subLikes -> TODO()
                ThemeElement.subLikesText -> applyFontAndColor(view, R.font.avenir_next_medium, theme.tertiaryColor, dimHintTextColor)
                ThemeElement.upNext -> TODO()
                ThemeElement.upNextGuideTitle -> TODO()
                ThemeElement.upNextArrow -> TODO()
                ThemeElement.upNextSeparator -> TODO()
                // Passes false instead of the dim flag, so the tertiary color is applied even from
                // the hint entry point; the two guide button title branches below do the same.
                ThemeElement.charCounter -> applyFontAndColor(view, null, theme.tertiaryColor, false)
                ThemeElement.addMediaInstructions -> TODO()
                ThemeElement.presetThemeBackground -> {
                    // Uses the fallback theme's primary color when the theme has none; the !!
                    // throws if that color is null too.
                    val tint = theme.primaryColor ?: ThemeModel.fallbackTheme().primaryColor!!
                    applyFillColor(view, tint)
                }
                ThemeElement.presetThemeTitle -> applyFontAndColor(view, FontCatalog.getBoldFontRes(theme.primaryFontType), theme.secondaryColor, dimHintTextColor)
                ThemeElement.presetThemeSubtitle -> applyFontAndColor(view, FontCatalog.getPreviewFontRes(theme.secondaryFontType), theme.tertiaryColor, dimHintTextColor)
                ThemeElement.colorHexItemBackground -> {
                    val fillColor = theme.primaryColor ?: ThemeModel.fallbackTheme().primaryColor!!
                    applyFillColor(view, fillColor)
                    // Stroke and fill share one color, so the border matches the fill.
                    applyStroke(view, fillColor)
                }
                ThemeElement.colorHexItemIcon -> {
                    val iconTint = theme.secondaryColor ?: ThemeModel.fallbackTheme().secondaryColor!!
                    // Uses the fallback theme's secondary color when the theme has none, with the
                    // same !! rule.
                    applyIconTint(view, iconTint)
                }
                ThemeElement.linkedGuideButtonTitle -> applyFontAndColor(view, null, theme.primaryColor, false)
                ThemeElement.linkedGuideButtonBackground -> applyFillColor(view, theme.tertiaryColor)
                ThemeElement.unlinkedGuideButtonTitle -> applyFontAndColor(view, null, theme.tertiaryColor, false)
                // Draws a dashed stroke at alpha 64, using the linked_action stroke, dash and gap
                // dimensions.
                ThemeElement.unlinkedGuideButtonBackground -> applyStroke(view, theme.tertiaryColor, 64, R.dimen.linked_action_stroke_width,
                        R.dimen.linked_action_dash_width, R.dimen.linked_action_dash_gap)
                ThemeElement.addProductsButton -> {
                    applyIconTint(view, theme.secondaryColor)
                }
            }
        }

        /**
         * Dims hint colors. The applyFontAndColor branches then skip coloring, and the title and
         * card branches set only the typeface.
         */
        fun applyHintElementStyle(view: TextView, element: ThemeElement, theme: ThemeModel) = applyElementStyleInternal(view, element, theme, dimHintTextColor = true, scaleTypes = false)
        fun applyTextElementStyle(view: TextView, element: ThemeElement, theme: ThemeModel, scaleTypes: Boolean) = applyElementStyleInternal(view, element, theme, dimHintTextColor = false, scaleTypes = scaleTypes)
        fun View.setElementStyle(element: ThemeElement, theme: ThemeModel) = applyElementStyle(this, element, theme)
        /**
         * Without this JvmName, the extension and the four-parameter applyTextElementStyle above
         * would compile to the same JVM signature, because the receiver becomes the first
         * parameter.
         */
        @JvmName("applyTextElementStyleExt")
        fun TextView.applyTextElementStyle(element: ThemeElement, theme: ThemeModel, scaleTypes: Boolean) = applyTextElementStyle(this, element, theme, scaleTypes)

        /**
         * Returns the multiplier that the title branches use as line spacing.
         */
        fun getTextScale(view: View, theme: ThemeModel): Float {
            // Check if the text has characters outside letters, marks, numbers, punctuation and separators
            val hasUnicode = (view as? TextView)?.text?.let {
                // Matches any code point outside the letter, mark, number, punctuation, separator,
                // format, surrogate and whitespace classes, such as symbols. For example, "Price
                // $5" matches because of $, while "Hello, world" does not.
                val pattern = Pattern.compile("[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]")
                pattern.matcher(it).find()
            } ?: false

            // When a symbol is present, the multiplier depends on FontType's declaration order, so
            // reordering that enum changes the results. Ordinals 4, 5 and any above 11 throw.
            return if (hasUnicode) {
                // Grouped by FontType ordinal
                when (theme.primaryFontType.ordinal) {
                    0, 1, 2, 3, 8 -> 1.15f
                    6, 9, 10, 11 -> 0.95f
                    7 -> .65f
                    else -> throw IllegalStateException("Invalid font")
                }
            } else {
                // Without such symbols, Manus gets 0.65 and every other font gets 0.95.
                if (theme.primaryFontType == FontType.Manus) 0.65f else 0.95f
            }
        }
    }
}
