package app.guide.formats

import android.view.View
import android.view.WindowInsets
import com.valrivel.android.R
import com.valrivel.feature.guide.formats.FormatsPreviewActivity
import com.valrivel.widget.PreviewStyleSelectorView

/** Calculates the top window inset for the style selector so that it anchors to the area underneath
 * the status bar. */
class TopInsetListener(private val activity: FormatsPreviewActivity)
    : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View?) {
        // Without the selector in the layout, nothing is moved.
        val styleSelector: PreviewStyleSelectorView = activity.findViewById(R.id.previewStyleSelector) ?: return
        val insets: WindowInsets? = view?.rootWindowInsets
        // The stable top inset is in pixels, so a 72px status bar gives translationY 72; no view
        // or no insets gives 0.
        val topInset : Float = if (view != null) insets?.stableInsetTop?.toFloat() ?: 0f else 0f
        styleSelector .translationY = topInset
    }

    /**
     * Detaching leaves the translation in place.
     */
    override fun onViewDetachedFromWindow(v: View?) {}
}
