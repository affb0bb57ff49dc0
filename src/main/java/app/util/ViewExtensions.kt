package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.base.DebouncedClickListener
import kotlin.properties.ReadOnlyProperty

// The view, fragment and LiveData helpers that the screens call as extensions. ViewUtils holds
// the same under the names its callers use.

/** Observes with the given owner; the action gets every value, null included. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(this) { action(it) }
}

@JvmName("observeWith")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) = owner.observe(liveData, action)

/** Inflates into this parent without attaching, unless attachToRoot. */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun inflate(context: Context, layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, null)

/** Writes the arguments (a new Bundle when there are none) and returns the fragment. */
fun <T : Fragment> T.withArguments(writer: Bundle.() -> Unit): T {
    val bundle = arguments ?: Bundle()
    bundle.writer()
    arguments = bundle
    return this
}

fun <T : Fragment> T.withArgs(writer: Bundle.() -> Unit): T = withArguments(writer)

/** The fragment argument under key, read on each access; null when absent. */
fun <T> argument(fragment: Fragment, key: String): ReadOnlyProperty<Any?, T> =
    ReadOnlyProperty { _, _ ->
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fragment.arguments?.get(key) as T
    }

/** The same, for the fragment this delegate is declared in. */
fun <T> argument(key: String): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { thisRef, _ ->
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        thisRef.arguments?.get(key) as T
    }

/** The fragment shown last in this manager's container (the top of what it holds). */
fun FragmentManager.currentFragment(): Fragment? = fragments.lastOrNull { it.isVisible } ?: fragments.lastOrNull()

/** A click listener that drops clicks closer than intervalMillis to the previous one. */
fun View.setDebouncedClickListener(intervalMillis: Long = 1000L, action: (View) -> Unit) =
    setOnClickListener(DebouncedClickListener(intervalMillis, action))

fun View.setOnDebouncedClickListener(action: (View) -> Unit) = setDebouncedClickListener(action = action)
fun View.setDelayedClickListener(action: (View) -> Unit) = setDebouncedClickListener(action = action)
fun View.setDebouncedClick(action: (View) -> Unit) = setDebouncedClickListener(action = action)
fun View.throttledClick(intervalMillis: Long = 1000L, handler: (View) -> Unit) = setDebouncedClickListener(intervalMillis, handler)
fun View.clicks(action: (View) -> Unit) = setDebouncedClickListener(action = action)
fun View.initClick(action: (View) -> Unit) = setDebouncedClickListener(action = action)
fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }
fun View.setClickListener(action: (View) -> Unit) = setOnClickListener { action(it) }
fun View.setOnClick(listener: (View) -> Unit) = setOnClickListener { listener(it) }

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visible() = setVisible(true)
fun View.gone() = setVisible(false)

fun View.fadeIn(duration: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).start()
}

fun View.fadeOut(duration: Long, endVisibility: Int = View.GONE) {
    animate().alpha(0f).setDuration(duration).withEndAction { visibility = endVisibility }.start()
}

/** Runs the action with this view after delayMillis, unless the view is detached by then. */
fun <V : View> V.runDelayed(delayMillis: Long = 0L, action: (V) -> Unit) {
    postDelayed({ if (isAttachedToWindow) action(this) }, delayMillis)
}

fun Activity.hideKeyboard(view: View? = currentFocus) {
    val target = view ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(target.windowToken, 0)
}

fun Fragment.hideKeyboard(view: View? = null) {
    activity?.hideKeyboard(view ?: activity?.currentFocus)
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Opens the url in a browser; one without a scheme gets https:// when fixScheme. When nothing can
 * open it, onInvalid runs.
 */
fun Context.openUrl(url: String?, fixScheme: Boolean = true, onInvalid: (() -> Unit)? = null) {
    val link = url?.trim().orEmpty()
    val full = if (fixScheme && link.isNotEmpty() && !link.contains("://")) "https://$link" else link
    try {
        if (full.isEmpty()) throw ActivityNotFoundException(url)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(full)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        onInvalid?.invoke()
    }
}

@JvmName("openUrlIn")
fun openUrl(context: Context, url: String?, fixScheme: Boolean = true, onInvalid: (() -> Unit)? = null) =
    context.openUrl(url, fixScheme, onInvalid)

fun <T> unsafeLazy(init: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, init)

/** A tag as the server keeps it: trimmed, without its leading '#', in lower case. */
fun String?.normalizeTag(): String = orEmpty().trim().removePrefix("#").lowercase(java.util.Locale.ROOT)
