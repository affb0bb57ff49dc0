/*
 * Makes a long press toggle selection in multi-select mode; otherwise returns false so the press
 * stays unconsumed.
 */
package app.media.picker

import android.view.View
import app.guide.model2.FileModelWrapper

class OnItemLongClickListener(
    val adapter: MediaAdapter,
    val holder: MediaAdapter.ViewHolder,
    private val file: FileModelWrapper
) : View.OnLongClickListener {
    override fun onLongClick(view: View):Boolean {
        if (!adapter.multiSelect) {
            return false
        }
        return adapter.mediaPickerListener.onToggleSelection(adapter.mediaList, file)
    }
}
