/*
 * Binds shop products into cards in a paged list, and nests a horizontal, snapping list of each
 * product's jumpropes inside every card. onBindViewHolder fills in the name, image and buy button,
 * then either hands the jumpropes to a fresh ValrivelAdapter or hides that group. The nested
 * list's clicks and impressions go back through the card's ShopProductViewHolder, which passes
 * them to the same ShopProductListener that receives buy clicks and card impressions.
 */
package app.shop

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.creators.CreatorViewHolder
import app.feature.creators.LoadMoreAdapter
import app.glide.ImageLoader
import app.guide.model2.ImageSize
import app.guide.model2.ProductFeaturingGuide
import app.guide.model2.ShopProduct
import app.linkinput.ItemSpacingDecoration
import app.ui.binding.ItemShopProductBinding
import app.util.inflate
import app.util.setOnDebouncedClickListener
import app.util.toUrl
import com.valrivel.android.R
import androidx.recyclerview.widget.LinearSnapHelper

class ShopAdapter(
  private val imageLoader: ImageLoader,
  private val actionListener: ShopProductListener
) : LoadMoreAdapter<ShopProduct, RecyclerView.ViewHolder>() {
  init {
    setHasStableIds(true)
  }

  override fun getItemId(position: Int): Long {
    // Positions outside items return NO_ID rather than throwing; inside, the id is the product
    // id's hash widened to Long.
    return if (position < 0 || position >= items.size) {
      RecyclerView.NO_ID
    } else {
      items[position].product.id.hashCode().toLong()
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Only product cards are bound; the progress row created for viewType 1 takes no data.
    if (holder !is ShopProductViewHolder) return
    val product = items[position]

    holder.vb.productName.text = product.product.name

    val imageUrl = product.product.media?.toUrl(ImageSize.MaxSize)
    imageLoader.loadImageWithPlaceholder(imageUrl, holder.vb.productImage, R.drawable.draft_placeholder)

    holder.vb.productImage.visibility = if (imageUrl != null) VISIBLE else GONE

    // Shown only for a non-null, non-blank URL, so onShopProductClick is reached only when there
    // is a URL to open.
    holder.vb.buyButton.visibility = if (!product.product.url.isNullOrBlank()) {
      VISIBLE
    } else {
      GONE
    }

    holder.vb.buyButton.text = product.product.linkText
      ?: holder.vb.root.context.getString(R.string.buy)

    holder.vb.buyButton.setOnDebouncedClickListener {
      actionListener.onShopProductClick(product)
    }

    if (product.jumpropes.isNotEmpty()) {
      holder.vb.jumpropesGroup.visibility = VISIBLE

      val valrivelCount = product.jumpropes.size
      // The count is passed twice, once to pick the plural form and once as the format argument;
      // with 3 jumpropes, English picks the "other" form and fills in 3.
      holder.vb.featuredLabel.text = holder.itemView.resources.getQuantityString(
        R.plurals.shop_item_featuring_jumpropes,
        valrivelCount,
        valrivelCount
      )

      bindJumpropes(holder, product)
    } else {
      holder.vb.jumpropesGroup.visibility = GONE
      // Clearing the nested adapter keeps a recycled card from still showing the previous
      // product's jumpropes.
      holder.vb.jumpropesRecyclerView.adapter = null
    }
  }

  private fun bindJumpropes(holder: ShopProductViewHolder, product: ShopProduct) {
    val recyclerView = holder.vb.jumpropesRecyclerView

    recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)

    // Add item decorations if they haven't been added already
    if (recyclerView.itemDecorationCount == 0) {
      // Cards are recycled, so this runs again on the same nested RecyclerView; without the count
      // check, a spacing decoration would be added on every bind.
      recyclerView.addItemDecoration(
          ItemSpacingDecoration(
              holder.itemView.context,
              RecyclerView.HORIZONTAL,
              R.dimen.shop_product_valrivel_item_separation
          )
      )
    }

    // Set up the recycler view with a valrivel adapter
    val adapter = ValrivelAdapter(imageLoader, product.product.id, holder)
    // A new adapter is built on each bind, with the holder as its listener, so nested events carry
    // this product's id.
    adapter.items.clear()
    adapter.items.addAll(product.jumpropes)
    adapter.notifyDataSetChanged()
    recyclerView.adapter = adapter

    // Add a snap helper so the jumpropes can be scrolled between
    recyclerView.onFlingListener = null
    // attachToRecyclerView throws if a fling listener is already set, and a snap helper from an
    // earlier bind leaves one; clearing it above lets each bind attach a new helper.
    val snapHelper = LinearSnapHelper()
    snapHelper.attachToRecyclerView(recyclerView)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      1 -> {
        val loadingView = parent.inflate(R.layout.progress_loading)
        CreatorViewHolder(loadingView)
      }

      else -> {
        val itemView = parent.inflate(R.layout.item_shop_product)
        ShopProductViewHolder(itemView)
      }
    }
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)

    if (holder !is ShopProductViewHolder) return

    // While the holder has no position, adapterPosition is NO_POSITION (-1) and getOrNull returns
    // null, so no impression is sent. The impression fires on every attach, so a card scrolled out
    // and back is reported again.
    val product = items.getOrNull(holder.adapterPosition)
    if (product != null) {
      actionListener.onShopProductImpression(product)
    }
  }

  /**
   * Inner so it can reach actionListener; each nested ValrivelAdapter reports to this holder.
   */
  inner class ShopProductViewHolder(view: View) : RecyclerView.ViewHolder(view),
      ValrivelAdapter.ValrivelListener {
    val vb = ItemShopProductBinding.bind(view)

    override fun onValrivelClick(productId: String, valrivel: ProductFeaturingGuide) {
      actionListener.onValrivelClick(productId, valrivel)
    }

    override fun onValrivelImpression(productId: String, valrivel: ProductFeaturingGuide) {
      actionListener.onValrivelImpression(productId, valrivel)
    }
  }

  interface ShopProductListener {
    fun onShopProductClick(shopProduct: ShopProduct)
    fun onValrivelClick(productId: String, valrivel: ProductFeaturingGuide)

    fun onShopProductImpression(shopProduct: ShopProduct)
    fun onValrivelImpression(productId: String, valrivel: ProductFeaturingGuide)
  }
}
