/*
 * Tells DiffUtil how two lists of preview page models differ, comparing whole models for both item
 * identity and contents.
 */
package app.guide.preview

import androidx.recyclerview.widget.DiffUtil
import app.guide.model2.ValrivelPreviewPageModel

/**
 * Diff callback for [ValrivelPreviewPageModel]s. Items and contents are the same when the models are equal.
 */
class PreviewPageDiffCallback(
    private val oldItems: List<ValrivelPreviewPageModel>,
    private val newItems: List<ValrivelPreviewPageModel>
) : DiffUtil.Callback() {
    /**
     * Because identity uses full equality, a page whose fields change counts as one removal plus
     * one insertion, not an in-place change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = areContentsTheSame(oldItemPosition, newItemPosition)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
