/*
 * Tells DiffUtil how two FileModelWrapper lists differ: items match by reference or by file id,
 * and matched items count as unchanged only when equal, so a changed selected value rebinds that
 * cell and refreshes its checkmark.
 */
package app.media.picker

import androidx.recyclerview.widget.DiffUtil
import app.guide.model2.FileModelWrapper

class MediaDiffCallback(
    val oldList: List<FileModelWrapper>,
    val newList: List<FileModelWrapper>,
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldFileWrapper = oldList[oldItemPosition]
        val newFileWrapper = newList[newItemPosition]
        return oldFileWrapper === newFileWrapper
                || oldFileWrapper.fileModel.id == newFileWrapper.fileModel.id
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
