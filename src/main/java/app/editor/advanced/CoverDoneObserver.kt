package app.editor.advanced

import app.seek.data.SelectCoverImageData

/**
 * Applies the selected cover image to the current page and closes the cover picker.
 */
class CoverDoneObserver(val owner: AdvancedModeFragment) : (SelectCoverImageData) -> Unit {
    override fun invoke(imageData: SelectCoverImageData) {
        // The current page position is read now and fixed in the callback.
        owner.viewModel.applyCoverThumbnail(imageData, CoverSelectedHandler(this, owner.vb.viewPager.currentItem))
        owner.childFragmentManager.popBackStack()
        owner.closeCoverPicker()
    }
}
