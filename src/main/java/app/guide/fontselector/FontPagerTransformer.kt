/*
 * Moves, shrinks and fades ViewPager2 pages by their offset from the current page, where 0 is
 * centered and ±1 is one page away; vertical shift uses only leftRange.
 */
package app.guide.fontselector

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Custom [ViewPager2.PageTransformer] that changes the opacity and scale in addition to the
 * vertical position of the font pages.
 */
class FontPagerTransformer : ViewPager2.PageTransformer {

    companion object {
        // initial position, final position
        val leftRange = Pair(-0.3f, 1.0f)
        val rightRange = Pair(0.3f, 1.0f)
    }

    override fun transformPage(page: View, position: Float) {
        val initial = leftRange.first
        val final = leftRange.second

        // Pages left of -0.3 shift down and pages at 1.0 or beyond shift up, by their distance
        // past that bound divided by 2.3, in page heights; e.g. position -1 moves down 0.7/2.3 ≈
        // 0.30 of the height.
        page.translationY = when {
            position < initial -> {
                abs(position - initial) / 2.3f * page.height
            }
            position >= initial && position < final -> 0f
            else -> {
                -(abs(position - final) / 2.3f) * page.height
            }
        }

        val scaleFactor = 0.85f
        val scaleChange = 1 - scaleFactor

        val maxAlpha = 0.5f

        val alpha: Float
        val scale: Float
        //transform page size and alpha based on it's selected status
        when {
            position < -1 -> {
                alpha = maxAlpha
                scale = scaleFactor
            }
            position < 0 -> {
                scale = max(scaleFactor, 1 - abs(position))
                // Alpha grows linearly from 0.5 to 1 as scale goes from 0.85 to 1; at -0.1 scale
                // is 0.9 and alpha about 0.67, and below -0.15 both stay at their minimum.
                alpha = (scale - scaleFactor) / scaleChange * maxAlpha + maxAlpha
            }
            position < rightRange.first -> {
                alpha = 1.0f
                scale = 1.0f
            }
            position < rightRange.second -> {
                // The right side keeps full size up to 0.3, then shrinks from there, reaching 0.85
                // at 0.45.
                scale = max(scaleFactor, 1 - abs(position - rightRange.first))
                alpha = (scale - scaleFactor) / scaleChange * maxAlpha + maxAlpha
            }
            else -> {
                alpha = maxAlpha
                scale = scaleFactor
            }
        }

        page.scaleX = scale
        page.scaleY = scale
        page.alpha = alpha
    }
}
