/*
 * Places the down pointer under the top container and anchors it to the bottom-left of its frame
 * layout.
 */
package app.guide.create2

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.valrivel.android.R

class DownPointerOffsetRunnable(val container: View, val fragment: CreateGuideFragment, val offset: Int, val topContainerWidth: Int) : Runnable {
    override fun run() {
        val downPointer = fragment.binding.downPointer
        val params = downPointer.layoutParams as FrameLayout.LayoutParams
        val downPointerImage = fragment.findViewCached<ImageView>(R.id.downPointer)
        // Centers the pointer within the container's width after the offset, for example offset
        // 100, width 200 and image 40 give 100 + 80 = 180.
        params.marginStart = offset + (topContainerWidth - downPointerImage.width) / 2
        params.gravity = Gravity.LEFT or Gravity.BOTTOM
        downPointer.layoutParams = params
    }
}
