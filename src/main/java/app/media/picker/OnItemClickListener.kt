/*
 * Handles a tap on a grid cell: without multi-select it reports the file as picked, otherwise it
 * toggles that file's selection.
 */
package app.media.picker

import android.view.View
import app.guide.model2.FileModelWrapper

class OnItemClickListener(
    val adapter: MediaAdapter,
    val holder: MediaAdapter.ViewHolder,
    private val file: FileModelWrapper
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!adapter.multiSelect) {
            adapter.mediaPickerListener.onFileClicked(file.fileModel)
        } else {
            adapter.mediaPickerListener.onToggleSelection(adapter.mediaList, file)
        }
        // Counted after the toggle, since setItems has already replaced mediaList synchronously.
        adapter.mediaPickerListener.onSelectionCountChanged(adapter.mediaList.count { it.selected != null })
    }
}
