package app.util

import android.view.View

/** runDelayed under the name the style presets call it by. */
fun <V : View> V.postDelayed(delayMillis: Long = 0L, action: (V) -> Unit) = runDelayed(delayMillis, action)
