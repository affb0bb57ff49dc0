package app.guide.fontselector

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.feature.guide.style.font.FontSelector

/**
 * [ViewPager2.OnPageChangeCallback] that hides the [FontSelector] label while the pager is
 * being dragged and fades it back in once the pager is idle.
 */
class FontScrollStateListener(val selector: FontSelector): ViewPager2.OnPageChangeCallback() {
    /**
     * SCROLL_STATE_SETTLING is ignored, so the label stays hidden from the start of a drag until
     * the pager is fully idle.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                selector.findViewById<TextView>(R.id.label).visibility = View.INVISIBLE
                // startDragListener is optional; nothing is notified when it is null.
                selector.startDragListener?.invoke()
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                // Fades the label back in with a duration of 100.
                ViewUtils.fadeIn(selector.findViewById(R.id.label), 100)
            }
        }
    }
}
