package app.editor.advanced

/**
 * Closes the cover picker without a new cover: the picker leaves the child back stack and the page
 * gets back its trim range and timestamp.
 */
class CoverCancelObserver(private val fragment: AdvancedModeFragment) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        fragment.childFragmentManager.popBackStack()
        fragment.closeCoverPicker()
    }
}
