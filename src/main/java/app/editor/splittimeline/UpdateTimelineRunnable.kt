/*
 * Requests thumbnails for the fragment's media, sized to this view's width and the timeline
 * height. It then maps the scroll view's drawing rectangle into the content view's coordinates and
 * excludes it from system gestures.
 */
package app.editor.splittimeline

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import com.valrivel.android.R

class UpdateTimelineRunnable(
    private val view: View,
    private val fragment: TrimFragment
) : Runnable {

    override fun run() {
        fragment.viewModel.prepareVideoThumbnails(
            fragment.mediaItems.toList(),
            view.width,
            fragment.resources.getDimensionPixelSize(R.dimen.split_steps_timeline_height),
            storageDirName = fragment.storageDirName
        )

        val layout = fragment.binding.includeTimeline.timelineScrollView
        val rect = Rect()
        layout.getDrawingRect(rect)
        // getDrawingRect is in the scroll view's own coordinates, so the rectangle is converted
        // before content receives it.
        fragment.binding.content.offsetDescendantRectToMyCoords(layout, rect)
        rect.set(rect.left, rect.top - 100, rect.right, rect.bottom + 100)

        // Exclude the timeline area, grown by 100px vertically, from system gestures.
        ViewCompat.setSystemGestureExclusionRects(fragment.binding.content, listOf(rect))
    }
}
