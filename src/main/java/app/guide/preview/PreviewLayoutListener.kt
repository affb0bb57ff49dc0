/*
 * On every global layout pass, rebuilds the activity's list of clickable views: it clears the
 * list, takes the container's hit rectangle, and collects clickable views starting from that
 * container.
 */
package app.guide.preview

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.valrivel.android.R
import com.valrivel.feature.guide.view.ValrivelPreviewActivity

class PreviewLayoutListener(private val activity: ValrivelPreviewActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.clickableViews.clear()
        val containerGlobalRect = Rect()
        activity.findViewById<LinearLayout>(R.id.container)!!.getHitRect(containerGlobalRect)
        activity.collectClickableViews(activity.findViewById<LinearLayout>(R.id.container)!!, containerGlobalRect)
    }
}
