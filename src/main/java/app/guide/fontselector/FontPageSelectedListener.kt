package app.guide.fontselector

import androidx.viewpager2.widget.ViewPager2
import com.valrivel.feature.guide.style.font.FontSelector

/**
 * [ViewPager2.OnPageChangeCallback] that passes the font of the newly selected page to the
 * listener of the [FontSelector]'s adapter.
 */
class FontPageSelectedListener(val selector: FontSelector) : ViewPager2.OnPageChangeCallback() {
    /**
     * A null adapter makes this a no-op. position must be within the adapter's items.
     */
    override fun onPageSelected(position: Int) {
        selector.adapter?.let {
            val item = it.items[position]
            it.fontSelectedListener(item.type)
        }
    }
}
