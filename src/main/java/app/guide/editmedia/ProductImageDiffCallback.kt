/*
 * Tells DiffUtil how two product image lists differ: items count as the same only when they are
 * the identical instance, while contents match by data-class equality over all three fields.
 */
package app.guide.editmedia

import androidx.recyclerview.widget.DiffUtil

class ProductImageDiffCallback(
		private val oldList: List<ProductImageResult>,
		private val newList: List<ProductImageResult>
) : DiffUtil.Callback() {
	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
			oldList[
					oldItemPosition] === newList[
					newItemPosition]
	
	
	override fun getOldListSize() = oldList.size
	
	override fun getNewListSize() = newList.size
	
	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
			oldList[
					oldItemPosition] == newList[
					newItemPosition]
	
}
