package app.editor.advanced

/**
 * The crop editor was applied for a media id: the current page's preview leaves crop editing, and a
 * card of combined media is listed again so each of its pages shows the crop.
 */
class CropDoneObserver(private val fragment: AdvancedModeFragment, private val combinedMedia: Boolean) : (Long) -> Unit {
    override fun invoke(mediaId: Long) {
        fragment.requireAdapter().findHolder(fragment.getBinding().viewPager.currentItem)?.mediaPreview?.restoreEditingState()
        if (combinedMedia) {
            fragment.viewModel.refreshUI(true)
        }
    }
}
