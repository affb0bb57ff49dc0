/*
 * Sets the fragment's tags expanded to the opposite of the clicked view's selected state.
 */
package app.guide.preview

import android.view.View

class ExpandToggleListener(private val fragment: GuidePreviewFragment, view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        val isSelected = clicked.isSelected.not()
        fragment.setTagsExpanded(isSelected, showTags = true)
    }
}
