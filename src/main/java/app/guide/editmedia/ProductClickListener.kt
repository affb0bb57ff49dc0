/*
 * Forwards a click on a product image cell to the adapter's item-click listener.
 */
package app.guide.editmedia

import android.view.View

class ProductClickListener(
  private val outer: ProductImageAdapter.ViewHolder,
  private val productImage: ProductImageResult
) : View.OnClickListener {

  override fun onClick(v: View) {
    outer.adapter.listener.onItemClick(productImage)
  }
}
