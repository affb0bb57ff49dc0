/*
 * Rebuilds the view's shadow rectangles from the ranges, one full-height Rect per range spanning
 * the x positions of its start and end times, then redraws the view.
 */
package app.linkinput

import android.graphics.Rect
import com.valrivel.widget.RangeSeekBarMultiShadowView

internal class RangeShadowUpdater(
  private val ranges: MutableList<ShadowBounds>
) : (RangeSeekBarMultiShadowView) -> Unit {
  override fun invoke(view: RangeSeekBarMultiShadowView) {
    view.rects.clear()
    for (range in ranges) {
      // The offset passed to valueToX is 0 at thumb ends, and -1 at a free start or 1 at a free
      // end.
      val start = view.valueToX(range.leftMs, if (range.leftIsThumb) 0 else -1).toInt()
      val end = view.valueToX(range.rightMs, if (!range.rightIsThumb) 1 else 0).toInt()
      view.rects.add(
        Rect(
          start,
          0,
          end,
          view.measuredHeight
        )
      )
    }
    view.invalidate()
  }
}
