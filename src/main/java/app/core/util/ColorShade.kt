package app.core.util

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** The colour a shade darker (the colour switcher's stroke). */
fun Int.darken(): Int = ColorUtils.blendARGB(this, Color.BLACK, 0.15f)
