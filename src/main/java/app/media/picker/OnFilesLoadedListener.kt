/*
 * Applies a newly loaded file list to a picker page: wraps each file, diffs the result into the
 * adapter, jumps back to the top, and shows either the grid or the empty view depending on whether
 * any files came back.
 */
package app.media.picker

import android.view.View
import app.guide.model2.FileModel
import app.guide.model2.FileModelWrapper
import kotlinx.android.synthetic.main.fragment_media_picker.*

class OnFilesLoadedListener(
    private val fragment: MediaPickerFragment
) : (List<FileModel>) -> Unit {
    override fun invoke(fileList: List<FileModel>) {
        fragment.adapter.setItems(fileList.map { FileModelWrapper(it) })
        fragment.recyclerView.scrollToPosition(0)
        fragment.recyclerView.visibility = if (fileList.isNotEmpty()) View.VISIBLE else View.GONE
        fragment.emptyView.visibility = if (fileList.isNotEmpty()) View.GONE else View.VISIBLE
    }
}
