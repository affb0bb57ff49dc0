/*
 * Pager adapter that shows one tappable title per capture mode. Each page is a freshly inflated
 * item, and a click on its label reports its position to onSelected. The page object is the view
 * itself, so isViewFromObject compares by equality and destroyItem removes the view it was given.
 */
package app.guide.camera

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import app.camera.action.CaptureType
import app.util.inflate
import com.valrivel.android.R

class CameraModePagerAdapter(private val modes: List<CaptureType>, private val onSelected: (Int) -> Unit) : PagerAdapter() {
    override fun getCount() = modes.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    /**
     * The when has no else, so adding a new CaptureType fails to compile here until it gets a
     * title.
     */
    override fun getPageTitle(position: Int): CharSequence = when (modes[position]) {
        CaptureType.PHOTO -> "Photo"
        CaptureType.VIDEO -> "Video"
        CaptureType.BOOMERANG -> "Boomerang"
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.camera_mode_item)
            .apply {
                findViewById<AppCompatTextView>(R.id.tvItemName).text = getPageTitle(position)
                findViewById<AppCompatTextView>(R.id.tvItemName).setOnClickListener { onSelected(position) }
            }

        container.addView(view)
        return view
    }
}
