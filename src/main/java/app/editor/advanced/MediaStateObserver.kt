/*
 * On each media state update, stops every preview and applies the new media info to the current
 * page. It then refreshes the page indicator and records a card view.
 */
package app.editor.advanced

import app.guide.model2.MediaInfo

class MediaStateObserver(
    private val fragment: AdvancedModeFragment,
) : (MediaInfo) -> Unit {

    override fun invoke(it: MediaInfo) {
        fragment.requireAdapter().stopAllPreviews()

        fragment.requireAdapter()
            .setEffect(fragment.getBinding().viewPager.currentItem, it)

        fragment.refreshPageIndicator()
        fragment.getViewModel().trackCardView()
    }
}
