/*
 * Shows product rows and an optional archived-entry row in a RecyclerView, driven by the public
 * products list. ProductsUpdateHandler fills that list and notifies the adapter. Each bind wires
 * row clicks, link taps and switch changes to the ProductActionListener, which the fragment
 * implements. View type 1 builds a UserProductViewHolder, and any other type builds an
 * ArchivedViewHolder.
 */
package app.myproducts.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.ImageSize
import app.valrivel.model.LibraryProductV2
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.android.databinding.ItemUserProductBinding
import com.valrivel.android.databinding.ItemViewArchivedBinding

class ProductsAdapter(
	val imageLoader: ImageLoader,
    val actionListener: ProductActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Stable ids let RecyclerView match rows across updates; getItemId gives a real id only to
	 * product rows.
	 */
	init {
		setHasStableIds(true)
	}
	
	/**
	 * Read by every adapter callback; whoever changes it must notify the adapter afterwards, as
	 * ProductsUpdateHandler does by dispatching a DiffUtil result.
	 */
	val products = mutableListOf<UserProductItem>()
	
	interface ProductActionListener {
		fun onEditClicked(product: LibraryProductV2)
		
		fun onLinkClicked(product: LibraryProductV2)
		
		fun onIncludeInShopChanged(product: LibraryProductV2, includeInShop: Boolean)
        
        fun onOpenArchived()
	}
	
	override fun getItemCount() = products.size
	
	/**
	 * Derives the id from the hash of the product's id; the archived row has no id and returns
	 * NO_ID.
	 */
	override fun getItemId(position: Int): Long {
		val product = products[position]
		return if (product is UserProductItem.Unarchived) {
			product.product.id.hashCode().toLong()
		} else {
			RecyclerView.NO_ID
		}
	}
	
	// 1 = product row, 2 = "view archived" row
	override fun getItemViewType(position: Int): Int {
		// This when is exhaustive because UserProductItem is sealed, so adding a subtype forces a
		// new view type here and in onCreateViewHolder.
		return when (products[position]) {
			is UserProductItem.Unarchived -> 1
			is UserProductItem.Archived -> 2
		}
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
            is UserProductViewHolder -> {
                // The cast holds because only Unarchived items get view type 1, which is what
                // creates this holder.
                val product = (products[position] as UserProductItem.Unarchived).product
                // Reset on every bind, so a recycled view's click reports this position's product
                // rather than the row it showed before.
                ViewUtils.onClick(holder.itemView) { _ -> actionListener.onEditClicked(product) }
                
                with(holder.binding) {
                    productDisplayText.text = product.name
                    
                    val mediaLink = product.media?.let { media ->
                        ViewUtils.getMediaUrl(media, ImageSize.Thumbnail180)
                    }
                    
                    // Also called with a null link; in that case the card holding the image is
                    // hidden below.
                    imageLoader.loadImageWithPlaceholder(mediaLink, productImage, R.drawable.product_image_button)
                    
                    // show product image and background view if there is an image
                    val productImageVisibility = if (mediaLink != null) View.VISIBLE else View.GONE
                    productImageCard.visibility = productImageVisibility
                    
                    // A null or blank URL hides the link icon, but its click listener is still
                    // attached.
                    val linkVisibility =
                            if (product.url?.isNotBlank() == true) View.VISIBLE else View.GONE
                    linkImage.visibility = linkVisibility
                    ViewUtils.onClick(linkImage) { _ -> actionListener.onLinkClicked(product) }
                    
                    // The listener is detached before isChecked is restored, so rebinding a
                    // recycled row does not report a change to the view model; it is reattached
                    // with this row's product afterwards.
                    includeInShopSwitch.setOnCheckedChangeListener(null)
                    includeInShopSwitch.isChecked = product.includeInShop
                    includeInShopSwitch.setOnCheckedChangeListener(IncludeSwitchListener(holder, product))
                }
            }
            is ArchivedViewHolder ->
                ViewUtils.onClick(holder.binding.root) { actionListener.onOpenArchived() }
                
        }
	}
	
	/**
	 * Every type other than 1 yields the archived row, so this must stay in step with
	 * getItemViewType.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
            1 -> UserProductViewHolder(
                    ViewUtils.inflate(parent, R.layout.item_user_product)
            )
            else -> ArchivedViewHolder(
                    ViewUtils.inflate(parent, R.layout.item_view_archived)
            )
		}
	}
	
	/**
	 * Holds only the binding; its click is wired in onBindViewHolder.
	 */
	inner class ArchivedViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		val binding = ItemViewArchivedBinding.bind(view)
	}
	
	inner class UserProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        
        val binding = ItemUserProductBinding.bind(view)
        
        /**
         * Exposes the enclosing adapter so IncludeSwitchListener can reach actionListener through
         * the holder.
         */
        val adapter: ProductsAdapter get() = this@ProductsAdapter
	}
}
