package app.core.util

import android.content.Context
import android.util.TypedValue
import app.util.ViewUtils

/** dp in pixels on this context's screen. */
fun dpToPx(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/** A colour given as hex, with or without its '#'. */
fun parseColor(color: String): Int = ViewUtils.parseColor(color)
