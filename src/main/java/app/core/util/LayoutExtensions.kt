package app.core.util

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.util.inflate as inflateChild

/** The layout inflated with this view group as its parent, not attached. */
fun ViewGroup.inflate(layoutRes: Int): View = inflateChild(layoutRes, false)

/** The layout inflated into this view group (its children added when attachToRoot). */
fun ViewGroup.inflateInto(layoutRes: Int, attachToRoot: Boolean): View =
    inflateChild(layoutRes, attachToRoot)

/** The colour with its alpha set to the given fraction (0..1). */
fun withAlpha(color: Int, alpha: Float): Int =
    Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
