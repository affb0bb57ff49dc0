package com.valrivel.feature.guide.style.color.widget

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.util.ViewUtils

/** The colour a shade darker: a colour circle's stroke. */
fun ViewUtils.shadeColor(color: Int): Int = ColorUtils.blendARGB(color, Color.BLACK, 0.15f)

/** The colour two shades darker: the selected circle's ring. */
fun ViewUtils.shadeColorDouble(color: Int): Int = ColorUtils.blendARGB(color, Color.BLACK, 0.3f)
