package app.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// View and observer helpers of the guide creation screens (camera, reorder, tags, picker, text).

/** Fades the view out, applies action (e.g. a visibility change) and fades it back in. */
fun <V : View> V.fade(duration: Long = 200L, action: (V) -> Unit) {
    animate().alpha(0f).setDuration(duration).withEndAction {
        action(this)
        animate().alpha(1f).setDuration(duration).start()
    }.start()
}

fun View.animateVisibility(visible: Boolean) = fade { it.setVisible(visible) }

fun View.debounceSafeClick(intervalMillis: Long = 1000L, action: (View) -> Unit) = setDebouncedClickListener(intervalMillis, action)

fun View.setOnSingleClickListener(action: (View) -> Unit) = setDebouncedClickListener(action = action)

fun View.setSafeOnClickListener(action: (View) -> Unit) = setDebouncedClickListener(action = action)

fun <T> LifecycleOwner.observeFlow(liveData: LiveData<T>, action: (T) -> Unit) = observe(liveData, action)

fun <T> LifecycleOwner.observeStream(liveData: LiveData<T>, action: (T) -> Unit) = observe(liveData, action)

/** Observes while the fragment's view exists. */
fun <T> Fragment.observeLiveData(liveData: LiveData<T>, action: (T) -> Unit) = viewLifecycleOwner.observe(liveData, action)

fun <V : View> V.runWithDelay(delayMillis: Long = 0L, action: (V) -> Unit) = runDelayed(delayMillis, action)

fun Context.spToPx(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

fun Fragment.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(requireContext(), colorRes)

/** Keeps the characters a tag may hold: letters, digits, '_' and '#'. */
fun String.sanitizeTag(): String = filter { it.isLetterOrDigit() || it == '_' || it == '#' }

/**
 * Calls listener(shown, keyboardHeight) whenever the soft keyboard opens or closes over this
 * view's window (more than a sixth of the root hidden); the returned listener removes it.
 */
fun View.onKeyboardVisibilityChanged(listener: (Boolean, Int) -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
    var wasShown: Boolean? = null
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = Rect().also { rootView.getWindowVisibleDisplayFrame(it) }
        val hidden = rootView.height - visible.bottom
        val shown = hidden > rootView.height / 6
        if (shown != wasShown) {
            wasShown = shown
            listener(shown, if (shown) hidden else 0)
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    return layoutListener
}

/** Shrinks the view a little while it is pressed; the touch still goes on to its click listener. */
@android.annotation.SuppressLint("ClickableViewAccessibility")
fun ViewUtils.setPressAnimation(view: View) {
    view.setOnTouchListener { v, event ->
        when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100L).start()
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL ->
                v.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
        }
        false
    }
}

/** Observes events the screen acts on each time they are sent again (retries included). */
fun <T> LifecycleOwner.observeRetry(liveData: LiveData<T>, action: (T) -> Unit) = observe(liveData, action)

fun <V : View> V.postAction(action: (V) -> Unit) = post { action(this) }

fun android.widget.EditText.moveCursorToEnd() = setSelection(text?.length ?: 0)

/** Runs action with the last value given once no new one came for waitMillis, in scope. */
fun <T> debounce(scope: kotlinx.coroutines.CoroutineScope, waitMillis: Long = 300L, action: (T) -> Unit): (T) -> Unit {
    var job: kotlinx.coroutines.Job? = null
    return { value ->
        job?.cancel()
        job = scope.launch {
            delay(waitMillis)
            action(value)
        }
    }
}
