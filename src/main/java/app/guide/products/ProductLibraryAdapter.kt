/*
 * Binds LibraryProductV2 rows into cards showing a name, an optional thumbnail and an optional
 * link icon. Row taps and icon taps go to separate LibraryActionListener callbacks, each with that
 * row's product. Holders build their ItemCardBinding by hand from the inflated item layout and
 * throw at once when a required view ID is absent.
 */
package app.guide.products

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.ImageSize
import app.valrivel.model.LibraryProductV2
import app.ui.binding.ItemCardBinding
import app.util.inflate
import app.util.ViewUtils
import app.util.setClickListener
import com.valrivel.android.R

class ProductLibraryAdapter(private val imageLoader: ImageLoader,
                            private val actionListener: LibraryActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Implemented by the owner: onItemClicked gets whole-row taps, and onItemLinkClicked gets taps
     * on the link icon.
     */
    interface LibraryActionListener {
        fun onItemClicked(product: LibraryProductV2)
        fun onItemLinkClicked(product: LibraryProductV2)
    }
    
    /**
     * Callers fill this list directly; the adapter sends no change notifications itself, so
     * whoever changes it must notify.
     */
    val items = mutableListOf<LibraryProductV2>()
    
    override fun getItemCount(): Int = items.size
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        
        (holder as LibraryViewHolder).run {
            val item = items[position]
            // Listeners are set again on every bind because holders are recycled across positions
            // and would otherwise report an older item.
            holder.itemView.setClickListener {
                actionListener.onItemClicked(item)
            }
            vb.titleText.text = item.name
            
            // A product without media gives a null URL; the loader then gets only the placeholder
            // drawable, and the card below is hidden.
            val imageUrl = item.media?.let {
                ViewUtils.urlForSize(it, ImageSize.Thumbnail180)
            }
            
            imageLoader.loadImageWithPlaceholder(
                    imageUrl,
                    vb.thumbnail,
                    R.drawable.product_library_image_button
            )
            
            vb.cardView.visibility = if (imageUrl != null) View.VISIBLE else View.GONE
            val link = item.url
            // Null, empty or whitespace-only URLs hide the icon, for example "  " hides it; the
            // click listener below is still attached either way.
            vb.iconImage.visibility = if (link.isNullOrBlank()) View.GONE else View.VISIBLE
            
            vb.iconImage.setClickListener {
                actionListener.onItemLinkClicked(item)
            }
        }
        
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LibraryViewHolder(parent.inflate(R.layout.item_library_product))
    
    inner class LibraryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val vb: ItemCardBinding = run {
            // missingId always holds the ID being searched for, so the NullPointerException names
            // the first view missing from item_library_product.
            var missingId = R.id.barrier
            val barrier = view.findViewById<Barrier>(R.id.barrier)
            if (barrier != null) {
                missingId = R.id.linkImage
                val linkImage = view.findViewById<AppCompatImageView>(R.id.linkImage)
                if (linkImage != null) {
                    missingId = R.id.productDisplayText
                    val productDisplayText = view.findViewById<AppCompatTextView>(R.id.productDisplayText)
                    if (productDisplayText != null) {
                        missingId = R.id.productImage
                        val productImage = view.findViewById<ImageView>(R.id.productImage)
                        if (productImage != null) {
                            missingId = R.id.productImageCard
                            val productImageCard = view.findViewById<CardView>(R.id.productImageCard)
                            if (productImageCard != null) {
                                return@run ItemCardBinding(
                                        view as ConstraintLayout,
                                        barrier,
                                        linkImage,
                                        productDisplayText,
                                        productImage,
                                        productImageCard
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
