/*
 * Binds product rows: quantity, name, an optional link button and an optional image. Link taps are
 * handed to the linkClick function, and images load through the given ImageLoader. Callers fill
 * the products list directly, so notifying the adapter after a change is up to them.
 */
package app.shop.products

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.valrivel.model.ProductModel
import app.util.inflate
import app.util.joinNonEmpty
import app.util.loadMedia
import app.util.setClickListener
import com.valrivel.android.R
import kotlinx.android.synthetic.main.item_product.view.*

class ProductAdapter(
    private val imageLoader: ImageLoader,
    private val linkClick: (link: String) -> Unit
) :
    RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Nothing here reports changes to this list; whoever edits it must call the adapter's notify
    // methods.
    val products: MutableList<ProductModel> = arrayListOf()

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]

        holder.itemView.apply {

            // Quantity and units are joined into one label, and a null or blank result hides the
            // quantity row. Each branch sets visibility both ways because row views are reused for
            // other positions.
            val qty =
                joinNonEmpty(arrayOf(
                    product.qty,
                    product.units
                ))

            if (qty.isNullOrBlank()) {
                quantity.visibility = View.GONE
            } else {
                quantity.visibility = View.VISIBLE
                quantity.text = qty
            }

            val link = product.link

            // A null or empty link hides the button. If linkText is null, the button falls back to
            // the "buy" string.
            if (!link.isNullOrEmpty()) {
                linkButton.setClickListener { linkClick(link) }
                linkButton.text = product.linkText ?: context.getString(R.string.buy)
                linkButton.visibility = View.VISIBLE
            } else {
                linkButton.visibility = View.GONE
            }

            name.text = product.name

            // Without a media URI the image is hidden and the plain frame background is used. With
            // an image, the top-flat frame is used instead, so the frame suits the image above it.
            if (product.media?.uri == null) {
                media.visibility = View.GONE
                contentFrame.setBackgroundResource(R.drawable.products_item_frame)
            } else {
                media.visibility = View.VISIBLE
                imageLoader.loadMedia(
                    product.media.uri.toString(),
                    media,
                    product.media.thumbnailUri,
                    listener = null
                )
                contentFrame.setBackgroundResource(R.drawable.products_item_frame_top_flat)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(parent.inflate(R.layout.item_product))
}
