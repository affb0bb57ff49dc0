package app.guide.create

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity

/**
 * Set the fragment container ratio to the size of the laid-out view,
 * or to the display size when the view has no size yet.
 */
class ContainerRatioListener(
    val activity: GuideCreateActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // One-shot listener: setting new layout params below triggers another layout, so staying
        // registered would fire this again for each pass.
        view.removeOnLayoutChangeListener(this)

        // ConstraintLayout ratio with the width driving the height, e.g. a 1080x1920 view gives
        // "H,1080:1920".
        val ratio =
            if (view.width > 0 && view.height > 0)
                "H,${view.width}:${view.height}"
            else
                with(activity.resources.displayMetrics) { "H,$widthPixels:$heightPixels" }

        val fragmentContainer = activity.findViewById<FrameLayout>(R.id.fragmentContainer)
        val layoutParams = (fragmentContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            dimensionRatio = ratio
        }
        // Reassigning the params requests a layout so the new ratio takes effect.
        fragmentContainer.layoutParams = layoutParams
    }
}
