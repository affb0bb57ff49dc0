package app.style.color.custom

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.util.ViewUtils
import app.util.withAlpha

/** The colour at the previews' alpha, as it shows on white: an opaque, lighter tint of it. */
fun ViewUtils.withAlpha(color: Int): Int = ColorUtils.compositeColors(color.withAlpha(), Color.WHITE)

/** "#RRGGBB"; the alpha is left out. */
fun ViewUtils.colorToHex(color: Int): String = String.format("#%06X", color and 0xFFFFFF)
