package app.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

/** Calls [action] with each progress the user sets on the seek bar. */
fun SeekBar.setProgressListener(action: (Int) -> Unit) = setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) action(progress)
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
})

/** The view takes [pressedScale] while pressed and [releasedScale] when let go; its clicks still come. */
@SuppressLint("ClickableViewAccessibility")
fun View.setTouchScale(pressedScale: Float, releasedScale: Float) = setOnTouchListener { view, event ->
    val scale = when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> pressedScale
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> releasedScale
        else -> null
    }
    scale?.let { view.scaleX = it; view.scaleY = it }
    false
}

/** A control that can't be used is shown faded. */
fun setViewEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
    view.alpha = if (enabled) 1f else 0.4f
}
