/*
 * Smooth-scrolls the strip so the range start sits a quarter of its width in from the left, never
 * below zero.
 */
package app.effect.boomerang

import android.widget.HorizontalScrollView
import app.util.ViewUtils
import app.belrotec.SplitRange

class ScrollToRangeListener(private val owner: RangeChangedListener, private val range: SplitRange) :
    Function1<HorizontalScrollView, Unit> {
    override fun invoke(view: HorizontalScrollView) {
        val centeredOffset = view.width / 4
        // E.g. 2000 of 8000 ms on a 1600 px view gives 400, and an 800 px strip targets 400 - 200
        // = 200.
        val startX =
            range.startMs.toFloat() / range.totalDurationMs * owner.trimFragment.binding.includeTimeline.belroTecView.width
        val centeredX = (ViewUtils.roundToInt(startX) - centeredOffset)
        val newX = if (centeredX < 0) 0 else centeredX
        view.smoothScrollTo(newX, 0)
    }
}
