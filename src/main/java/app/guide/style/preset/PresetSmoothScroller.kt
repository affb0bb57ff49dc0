/*
 * Smooth scroller that, when scrolling vertically, aligns the target item's top edge with the
 * list's start.
 */
package app.guide.style.preset

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class PresetSmoothScroller(fragment: PresetFragment, context: Context) :
    LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
