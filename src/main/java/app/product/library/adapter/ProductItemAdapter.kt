/*
 * Lists product search results; each row shows the small URL of the first image, the shop name
 * when there is one, and the title, and a tap calls clickAction with that row's item. Callers fill
 * items directly and must notify the adapter themselves.
 */
package app.product.library.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.valrivel.model.EtsyProductInfo
import app.util.inflate
import com.valrivel.android.R
import com.valrivel.android.databinding.ItemEtsySearchBinding

class ProductItemAdapter(
    private val imageLoader: ImageLoader,
    private val clickAction: (EtsyProductInfo) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    init {
        setHasStableIds(true)
    }

    val items = mutableListOf<EtsyProductInfo>()

    /**
     * Ids come from each item's hashCode, so two items with equal hash codes get the same stable
     * id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProductItemViewHolder
        val item = items[position]
        viewHolder.binding.root.setOnClickListener { clickAction(item) }
        item.images.firstOrNull()?.let {
            imageLoader.loadPlaceholder(
                it.smallUrl,
                viewHolder.binding.productImage,
                R.drawable.product_library_image_button
            )
        }
        // Both branches set visibility, so a recycled row that showed a shop name hides it for an
        // item without one.
        item.shopName?.let {
            viewHolder.binding.shopName.visibility = View.VISIBLE
            viewHolder.binding.shopName.text = it
        } ?: let {
            viewHolder.binding.shopName.visibility = View.GONE
        }
        viewHolder.binding.productDisplayText.text = item.title
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = ProductItemViewHolder(
        parent.inflate(R.layout.item_etsy_search, false),
    )


    inner class ProductItemViewHolder(
        val view: View,
    ) : RecyclerView.ViewHolder(view) {

        // The binding is made once per holder, so each bind call reuses the same views.
        val binding: ItemEtsySearchBinding = ItemEtsySearchBinding.bind(view)
    }

}
