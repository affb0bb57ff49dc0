/*
 * Fills a dropdown with the names of PurchaseMode entries, reusing recycled rows. A new row is
 * inflated and gets an ItemViewHolder stored in its tag, and a recycled row gets its holder back
 * from that tag.
 */
package app.guide.products

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.guide.model2.PurchaseMode
import app.ui.binding.TextPairBinding
import app.util.inflate
import com.valrivel.android.R

class ProductVerbAdapter(context: Context, resource: Int, var items: List<PurchaseMode>) :
  ArrayAdapter<PurchaseMode>(context, resource, items) {
  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    val item: View
    val holder: ProductVerbAdapter.ItemViewHolder

    if (convertView == null) {
      item = parent.inflate(R.layout.item_product_link_dialog_verb, false)
      holder = ItemViewHolder(item)
      item.tag = holder
    } else {
      item = convertView
      // A recycled view must have come from this adapter, or the tag cast fails.
      holder = convertView.tag as ProductVerbAdapter.ItemViewHolder
    }

    holder.vb.subtitle.text = items[position].name
    return item
  }

  inner class ItemViewHolder(v: View) {
    /**
     * The row root must be a TextView, and that one view fills both parts of the pair binding.
     */
    val vb: TextPairBinding = (v as TextView).let { TextPairBinding(it, it) }
  }
}
