/*
 * Binds wrapped local product instances into cards that show a title, a quantity-and-units footer,
 * an optional library thumbnail and an optional buy link. Each wrapper pairs the instance with an
 * optional library product, whose name, media, URL and link text are used where present.
 * Whole-card taps report the instance, and link taps report the URL string, to
 * ProductListListener. Each bind sets both the shown and the hidden state of every optional view,
 * because holders are recycled.
 */
package app.guide.products

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.selredex.entity.LocalProductV2InstanceEntity
import app.selredex.entity.LocalProductV2InstanceWrapper
import app.guide.model2.ImageSize
import app.ui.binding.CardDetailBinding
import app.util.inflate
import app.util.ViewUtils
import app.util.joinNonEmpty
import app.util.setClickListener
import com.valrivel.android.R

class ProductListAdapter(private val imageLoader: ImageLoader,
                         private val listener: ProductListListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    interface ProductListListener {
        fun onProductClicked(product: LocalProductV2InstanceEntity)
        fun onLinkClicked(link: String)
    }
    
    /**
     * Callers fill this list directly and must notify the adapter themselves after changing it.
     */
    val products = mutableListOf<LocalProductV2InstanceWrapper>()
    
    override fun getItemCount(): Int = products.size
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductViewHolder).run {
            
            val wrapper = products[position]
            val product = wrapper.productInstance
            val libraryProduct = wrapper.libraryProduct
            
            // The library name wins; with no library product, or a null name, the instance
            // description is used.
            val title = libraryProduct?.name ?: product.description
            
            // Each position gets its own transition name from the format string, for example
            // position 3 fills its argument with 3, so a shared-element transition can find this
            // card.
            holder.itemView.transitionName =
                    holder.itemView.context.getString(
                            R.string.transition_name_guide_create_product,
                            position
                    )
            
            vb.subtitle.text = title
            // The check reads the TextView's text, so a null title counts as empty: with no
            // library product and an empty description, subtitle is hidden and secondImageView is
            // shown instead.
            if (vb.subtitle.text.isEmpty()) {
                
                vb.subtitle.visibility = View.GONE
                vb.secondImageView.visibility = View.VISIBLE
            } else {
                vb.subtitle.visibility = View.VISIBLE
                vb.secondImageView.visibility = View.GONE
            }
            
            // A null result from joinNonEmpty becomes an empty string, so the blank check below
            // hides the footer.
            val footer = joinNonEmpty(
                    arrayOf(
                            product.quantity,
                            product.units
                    )
            ).orEmpty()
            if (footer.isBlank()) {
                vb.footer.visibility = View.GONE
            } else {
                vb.footer.visibility = View.VISIBLE
                vb.footer.text = footer
            }
            val image = libraryProduct?.media
            // With an image, the top-flat frame drawable is used; without one, the full frame is
            // restored, since a recycled holder may carry either.
            if (image != null) {
                val imageUrl = ViewUtils.urlForSize(image, ImageSize.Thumbnail180)
                imageLoader.loadThumbnail(
                        imageUrl,
                        vb.imageView,
                        null,
                        null
                )
                vb.imageView.visibility = View.VISIBLE
                vb.divider.setBackgroundResource(R.drawable.products_item_frame_top_flat)
            } else {
                // Setting resource 0 clears a thumbnail left over from the product previously
                // bound to this holder.
                vb.imageView.setImageResource(0)
                vb.imageView.visibility = View.GONE
                vb.divider.setBackgroundResource(R.drawable.products_item_frame)
            }
            val link = libraryProduct?.url
            // A whitespace-only URL counts as no link, for example "  " hides the button.
            if (link != null && link.isNotBlank()) {
                
                // Falls back to the buy string when the library product has no link text.
                vb.titleText.text = libraryProduct?.linkText
                    ?: vb.root.context.getString(R.string.buy)
                vb.titleText.visibility = View.VISIBLE
                vb.titleText.setClickListener {
                    listener.onLinkClicked(link)
                }
            } else {
                vb.titleText.visibility = View.GONE
            }
            holder.itemView.setClickListener {
                listener.onProductClicked(product)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ProductViewHolder(parent.inflate(R.layout.item_product))
    
    inner class ProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        // missingId always holds the ID being searched for, so the NullPointerException names the
        // first view missing from item_product.
        val vb: CardDetailBinding = run {
            var missingId = R.id.barrier
            val barrier = view.findViewById<Barrier>(R.id.barrier)
            if (barrier != null) {
                // The root itself must be a CardView; it is passed twice, as both the binding's
                // root and its card view.
                val cardView = view as CardView
                missingId = R.id.contentFrame
                val contentFrame = view.findViewById<View>(R.id.contentFrame)
                if (contentFrame != null) {
                    missingId = R.id.linkButton
                    val linkButton = view.findViewById<TextView>(R.id.linkButton)
                    if (linkButton != null) {
                        missingId = R.id.media
                        val media = view.findViewById<ImageView>(R.id.media)
                        if (media != null) {
                            missingId = R.id.missingTitle
                            val missingTitle = view.findViewById<ImageView>(R.id.missingTitle)
                            if (missingTitle != null) {
                                missingId = R.id.name
                                val name = view.findViewById<TextView>(R.id.name)
                                if (name != null) {
                                    missingId = R.id.quantity
                                    val quantity = view.findViewById<TextView>(R.id.quantity)
                                    if (quantity != null) {
                                        missingId = R.id.space
                                        val space = view.findViewById<Space>(R.id.space)
                                        if (space != null) {
                                            return@run CardDetailBinding(
                                                    cardView,
                                                    barrier,
                                                    cardView,
                                                    contentFrame,
                                                    linkButton,
                                                    media,
                                                    missingTitle,
                                                    name,
                                                    quantity,
                                                    space
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
    
}
