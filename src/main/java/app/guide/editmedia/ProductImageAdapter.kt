/*
 * Shows product images as a thumbnail list and reports which one is tapped. setItems diffs the new
 * list against the held copy, replaces the copy, then dispatches the changes; binding loads each
 * thumbnail and hands the item to the listener on click.
 */
package app.guide.editmedia

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.ui.binding.ProductImagePickerItemBinding
import app.util.ViewUtils
import app.util.inflate
import com.valrivel.android.R

class ProductImageAdapter(
    private val imageLoader: ImageLoader,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<ProductImageAdapter.ViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(productImage: ProductImageResult)
    }

    /**
     * The adapter's own copy of the shown items; only setItems changes it.
     */
    private val allItems: MutableList<ProductImageResult> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = allItems.size
    /**
     * Stable ids come from each item's hashCode, so an item keeps its id across setItems only
     * while its hashCode stays the same.
     */
    override fun getItemId(position: Int) = allItems[position].hashCode().toLong()

    fun setItems(items: List<ProductImageResult>) {
        // The diff is calculated before allItems is replaced, because the callback is given
        // allItems itself and would otherwise compare the new list with itself.
        val diffUtil = DiffUtil.calculateDiff(ProductImageDiffCallback(allItems, items))

        allItems.clear()
        allItems.addAll(items)

        diffUtil.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productImage = allItems[position]

        imageLoader.loadThumbnail(productImage.fullSizeImage, holder.binding.image, null, null)

        holder.itemView.setOnClickListener {
            listener.onItemClick(productImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.product_image_picker_item, false))
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val binding = ProductImagePickerItemBinding.bind(view)
    }
}
