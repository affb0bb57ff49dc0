/*
 * Starts a media import in the view model using the fragment's current storage directory name.
 */
package app.guide.editmedia

class ImportMediaListener(private val fragment: EditMediaFragment) :
    (MediaSource) -> Unit {
    override fun invoke(mediaSource: MediaSource) {
        fragment.viewModel.importMedia(mediaSource, fragment.storageDirName.value)
    }
}
