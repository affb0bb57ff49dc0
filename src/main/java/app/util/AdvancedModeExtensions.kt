package app.util

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseActivity
import app.guide.data.renderBitmap

// The forms AdvancedModeFragment (app/editor/advanced) calls these by.

fun <T> LifecycleOwner.observeN(liveData: LiveData<T>, action: (T) -> Unit) = observe(liveData, action)

/**
 * The values of this stream that [pick] keeps (it returns null for the others): one stream of a
 * tool read under the several names the editor observes. Every reader sees each value, also of a
 * single-event stream.
 */
fun <T, R> LiveData<T>.pickEvents(pick: (T) -> R?): LiveData<R> = MediatorLiveData<R>().apply {
    addSource(this@pickEvents) { value -> pick(value)?.let { setValue(it) } }
}

/** The view shrinks a little while pressed. */
fun View.applyPressFeedback() = setTouchScale(0.9f, 1f)

/** The laid-out view drawn at [scale] of its size; null before it has a size. */
fun View.captureBitmap(scale: Float): Bitmap? {
    if (width <= 0 || height <= 0) return null
    val full = renderBitmap()
    return Bitmap.createScaledBitmap(full, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
}

/** The fragment on top of this manager (its last visible one). */
fun FragmentManager.findTopFragment(): Fragment? = currentFragment()

/** A ViewPager2 page margin in whole pixels. */
fun marginPageTransformer(marginPx: Float): Int = marginPx.toInt()

/** The activity that shows this fragment's screens. */
val Fragment.navigator: BaseActivity get() = requireActivity() as BaseActivity

/** Shows [fragment] in [containerId] of [fragmentManager], under [tag] (also its back stack name). */
fun BaseActivity.addFragment(fragment: Fragment, backStack: Boolean, fragmentManager: FragmentManager, containerId: Int, tag: String? = null) =
    showFragmentWithOptions(fragment, backStack, fragmentManager = fragmentManager, id = containerId, stackName = tag)
