/*
 * Shows a quick-select list whose first row is a two-button header and whose remaining rows are
 * existing library products. updateItems rebuilds the whole list and redraws it. getItemViewType
 * reads the type stored on each sealed ListItem, onCreateViewHolder picks the matching layout, and
 * onBindViewHolder fills the views and sends clicks to ActionListener. Both view holders look up
 * their views by id and throw an error naming any missing id.
 */
package app.guide.products

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.ImageSize
import app.valrivel.model.LibraryProductV2
import app.ui.binding.ItemQuickSelectExistingProductBinding
import app.ui.binding.SplitPanelBinding
import app.util.ViewUtils.inflate
import app.util.getUrlForSize as getThumbnailUrl
import app.util.setDebouncedClickListener as setOnClickListenerWithDelay
import com.valrivel.android.R

class ProductQuickSelectAdapter(
  private val imageLoader: ImageLoader,
  private val actionListener: ActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Position 0 always holds HeaderItem after updateItems, and each product sits one position after
   * its index in the given list.
   */
  private val items = mutableListOf<ListItem>()

  override fun getItemCount(): Int = items.size

  override fun getItemViewType(position: Int): Int = items[position].viewType

  fun updateItems(items: List<LibraryProductV2>) {
    this.items.clear()
    // The header is added even for an empty product list, giving a count of 1. With 3 products the
    // count is 4, and the third product sits at position 3.
    this.items.add(ListItem.HeaderItem)
    this.items.addAll(items.map { ListItem.ExistingProduct(it) })
    // The whole list is replaced, so every row is redrawn instead of only the changed ones.
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      // Any type other than the header, including an unknown one, gets the existing-product
      // layout.
      VIEW_TYPE_HEADER -> NewProductViewHolder(inflate(parent, R.layout.item_quick_select_new_product, false))
      else -> ExistingProductViewHolder(inflate(parent, R.layout.item_quick_select_existing_product, false))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    when {
      // HeaderItem is a single object, so equality here matches exactly the header row. A holder
      // of the wrong type is skipped without binding.
      item == ListItem.HeaderItem -> {
        if (holder is NewProductViewHolder) {
          holder.vb.rightPanel.setOnClickListenerWithDelay { actionListener.onNewProductClicked() }
          holder.vb.leftPanel.setOnClickListenerWithDelay { actionListener.onMyProductsClicked() }
        }
      }
      item is ListItem.ExistingProduct -> {
        if (holder is ExistingProductViewHolder) {
          val product = item.product
          // The listener captures this bind's product, so a recycled holder clicks through to
          // whatever it last showed.
          holder.itemView.setOnClickListenerWithDelay { actionListener.onProductSelected(product) }
          holder.vb.titleText.text = product.name
          // The url is null when the product has no media, which then hides the image card below.
          val imageUrl = product.media?.let { it.getThumbnailUrl(ImageSize.Thumbnail180) }
          // Called even with a null url, so a recycled row's earlier image is handed to the loader
          // again rather than left in place.
          imageLoader.loadPlaceholder(imageUrl, holder.vb.imageView, R.drawable.product_image_button)
          holder.vb.cardView.visibility = if (imageUrl != null) View.VISIBLE else View.GONE
          holder.vb.icon.let { linkImage ->
            linkImage.visibility = if (product.url.isNullOrBlank()) View.GONE else View.VISIBLE
            linkImage.setOnClickListenerWithDelay { actionListener.onProductLinkClicked(product) }
          }
        }
      }
    }
  }

  interface ActionListener {
    fun onNewProductClicked()

    fun onMyProductsClicked()

    fun onProductSelected(product: LibraryProductV2)

    fun onProductLinkClicked(product: LibraryProductV2)
  }

  /**
   * Each item carries its own view type, so getItemViewType needs no type checks.
   */
  sealed class ListItem(val viewType: Int) {
    data class ExistingProduct(val product: LibraryProductV2) : ListItem(VIEW_TYPE_PRODUCT)
    object HeaderItem : ListItem(VIEW_TYPE_HEADER)
  }

  // Bound by hand: every view must exist in the layout, else it fails naming the missing id.
  inner class NewProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The root view must be a ConstraintLayout, or the cast throws when the holder is created.
     */
    val vb: SplitPanelBinding = run {
      val buttonMyProducts = view.findViewById<LinearLayoutCompat>(R.id.buttonMyProducts)
        ?: throw missingViewError(view, R.id.buttonMyProducts)
      val buttonNewProduct = view.findViewById<LinearLayoutCompat>(R.id.buttonNewProduct)
        ?: throw missingViewError(view, R.id.buttonNewProduct)
      val guidelineCenter = view.findViewById<Guideline>(R.id.guidelineCenter)
        ?: throw missingViewError(view, R.id.guidelineCenter)
      SplitPanelBinding(
        view as ConstraintLayout,
        buttonMyProducts,
        buttonNewProduct,
        guidelineCenter
      )
    }
  }

  inner class ExistingProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Follows the same rules as the header holder: each of the five ids must be present and the
     * root must be a ConstraintLayout.
     */
    val vb: ItemQuickSelectExistingProductBinding = run {
      val barrier = view.findViewById<Barrier>(R.id.barrier)
        ?: throw missingViewError(view, R.id.barrier)
      val linkImage = view.findViewById<AppCompatImageView>(R.id.linkImage)
        ?: throw missingViewError(view, R.id.linkImage)
      val productDisplayText = view.findViewById<AppCompatTextView>(R.id.productDisplayText)
        ?: throw missingViewError(view, R.id.productDisplayText)
      val productImage = view.findViewById<ImageView>(R.id.productImage)
        ?: throw missingViewError(view, R.id.productImage)
      val productImageCard = view.findViewById<CardView>(R.id.productImageCard)
        ?: throw missingViewError(view, R.id.productImageCard)
      ItemQuickSelectExistingProductBinding(
        view as ConstraintLayout,
        barrier,
        linkImage,
        productDisplayText,
        productImage,
        productImageCard
      )
    }
  }

  companion object {
    private const val VIEW_TYPE_HEADER = 0
    private const val VIEW_TYPE_PRODUCT = 1

    /**
     * getResourceName turns the id into its full resource name for the message.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException =
      NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
  }
}
