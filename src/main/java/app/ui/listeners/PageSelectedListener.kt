/*
 * Page change listener that forwards only the selected page position to callback.
 */
package app.ui.listeners

import androidx.viewpager.widget.ViewPager

class PageSelectedListener(private val callback: (Int) -> Unit) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = callback(position)
}
