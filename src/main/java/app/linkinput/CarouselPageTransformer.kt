/*
 * Cross-fades ViewPager2 pages. A page between -1 and 1 is shifted by -position × width, which
 * cancels the pager's scroll offset, and it fades with distance: at 0.25 its alpha is 0.75. A page
 * at or beyond ±1 is fully transparent.
 */
package app.linkinput

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class CarouselPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        when {
            position <= -1.0f || position >= 1.0f -> {
                view.translationX = view.width * position
                view.alpha = 0.0f
            }
            position == 0.0f -> {
                view.translationX = view.width * position
                view.alpha = 1.0f
            }
            else -> {
                // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                view.translationX = view.width * -position
                view.alpha = 1.0f - abs(position)
            }
        }
    }
}
