/*
 * Asks the view model to prepare thumbnails for one media item, sized to the given view's width
 * and the timeline height. It then excludes the timeline strip's area from system gestures, so
 * that drags on it are not taken by the system.
 */
package app.belrotec

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import app.guide.model2.MediaInfo
import com.valrivel.android.R

class TimelineRefresher(
    val view: View,
    val fragment: SplitStepsFragment,
    val media: MediaInfo
) : Runnable {

    override fun run() {
        fragment.viewModel.prepareVideoThumbnails(
            mediaInfo = listOf(media),
            framesContainerWidth = view.width,
            framesContainerHeight = fragment.resources.getDimensionPixelSize(R.dimen.split_steps_timeline_height),
            storageDirName = fragment.storageDirName
        )

        // Exclude the visible timeline strip from system gestures
        val rect = Rect()
        fragment.vb.videoStripScroll.getDrawingRect(rect)
        // The strip's drawing rect is first in its own coordinates and is converted to root
        // coordinates here, because the exclusion rects are set on the root view.
        fragment.vb.root.offsetDescendantRectToMyCoords(fragment.vb.videoStripScroll, rect)
        rect.set(rect.left, rect.top, rect.right, rect.bottom)
        ViewCompat.setSystemGestureExclusionRects(fragment.vb.root, listOf(rect))
    }
}
