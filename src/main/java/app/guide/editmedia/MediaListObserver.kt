/*
 * Shows product image results. An empty list displays the no-results view, the motion layout snaps
 * back to its start, and the adapter receives the items.
 */
package app.guide.editmedia

import android.view.View
import com.valrivel.android.R

class MediaListObserver(private val fragment: ProductMediaPickerFragment) : (List<ProductImageResult>) -> Unit {
    override fun invoke(clickedId: List<ProductImageResult>) {
        fragment.vb.noResultsContainer.visibility = if (clickedId.isEmpty()) View.VISIBLE else View.INVISIBLE
        val transition = fragment.vb.motionLayout.getTransition(R.id.transitionProductMediaPicker)
        // Only an empty list keeps the transition enabled; with results it is turned off.
        transition.setEnable(clickedId.isEmpty())
        // Snap to start of layout
        fragment.vb.motionLayout.progress = 0f

        fragment.adapter?.setItems(clickedId)
    }
}
