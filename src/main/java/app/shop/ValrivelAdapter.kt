/*
 * Lists the guides that feature one product in a card's horizontal row. The caller fills items and
 * notifies before attaching the adapter. Each row shows the title, cover thumbnail and a formatted
 * view count, and its click and attach events go to the ValrivelListener tagged with the productId
 * given at construction.
 */
package app.shop

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.ImageSize
import app.guide.model2.ProductFeaturingGuide
import app.progress.CountFormatter
import app.ui.binding.ItemShopProductValrivelBinding
import app.util.inflate
import app.util.setOnDebouncedClickListener
import app.util.toUrl
import com.valrivel.android.R

class ValrivelAdapter(
  private val imageLoader: ImageLoader,
  private val productId: String,
  private val actionListener: ValrivelListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  init {
    setHasStableIds(true)
  }

  /**
   * Public and mutable; whoever changes it must call a notify method afterwards.
   */
  val items = mutableListOf<ProductFeaturingGuide>()

  override fun getItemCount(): Int = items.size

  /**
   * Unlike ShopAdapter, there is no bounds check, so an out-of-range position throws.
   */
  override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Throws ClassCastException for any other holder type. Only ValrivelViewHolder is ever created
    // here.
    holder as ValrivelViewHolder
    val valrivel = items[position]

    // The lambda keeps the guide that was bound, so a click reports the item shown at bind time.
    holder.vb.root.setOnDebouncedClickListener {
      actionListener.onValrivelClick(productId, valrivel)
    }

    holder.vb.title.text = valrivel.title

    val imageUrl = valrivel.coverMedia?.toUrl(ImageSize.ThumbnailGuideCover)
    imageLoader.loadImageWithPlaceholder(imageUrl, holder.vb.image, R.drawable.draft_placeholder)

    // The views count is widened to Long for CountFormatter.format.
    holder.vb.views.text = CountFormatter.format(valrivel.views.toLong())
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView = parent.inflate(R.layout.item_shop_product_valrivel)
    return ValrivelViewHolder(itemView)
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    holder as ValrivelViewHolder

    super.onViewAttachedToWindow(holder)

    // NO_POSITION gives null here, so no impression is sent; any other attach reports again, even
    // for a row seen before.
    val valrivel = items.getOrNull(holder.adapterPosition)
    if (valrivel != null) {
      actionListener.onValrivelImpression(productId, valrivel)
    }
  }

  inner class ValrivelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val vb = ItemShopProductValrivelBinding.bind(view)
  }

  interface ValrivelListener {
    fun onValrivelClick(productId: String, valrivel: ProductFeaturingGuide)
    fun onValrivelImpression(productId: String, valrivel: ProductFeaturingGuide)
  }
}
