package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2

/**
 * Starts the preview of the page that the pager currently shows.
 */
class MediaPageInitListener(
    private val owner: AdvancedModeFragment,
) : (ViewPager2) -> Unit {

    /**
     * Plays the page shown at invocation time, not at creation.
     */
    override fun invoke(vp: ViewPager2) {
        owner.requireAdapter().playPreview(vp.currentItem)
    }
}
