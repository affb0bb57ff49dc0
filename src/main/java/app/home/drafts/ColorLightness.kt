package app.home.drafts

import androidx.core.graphics.ColorUtils
import app.config.remote.GradientConfig
import app.util.ViewUtils

/**
 * [color] with [lightness] added to its HSL lightness (kept within 0..1), as the theme gradient
 * setup gives it: 0.15 lighter, -0.15 darker.
 */
fun ViewUtils.applyLightness(color: Int, lightness: Float): Int {
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(color, hsl)
    hsl[2] = (hsl[2] + lightness).coerceIn(0f, 1f)
    return ColorUtils.HSLToColor(hsl)
}

/** The cover gradient's colours under the names the drafts section reads; the remote gradients always carry them. */
internal val GradientConfig.CoverGradient.startColor: String get() = start!!
internal val GradientConfig.CoverGradient.endColor: String get() = end!!
internal val GradientConfig.CoverGradient.menuColor: String get() = menu!!
