/*
 * When a category card is clicked, adds or removes its tagValue in the adapter's shared
 * selectedNames list and sets the checkbox to match. It then tells the adapter's onCheckedChanged
 * callback whether at least one tag is still selected.
 */
package onboarding.signup.field.category

import android.view.View
import app.selredex.entity.TagEntity
import onboarding.signup.field.category.CategoryListAdapter.CategoryViewHolder
import kotlinx.android.synthetic.main.item_search_category.view.*

class CategoryClickListener(
    val itemView: View,
    val holder: CategoryViewHolder,
    val category: TagEntity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (holder.adapter.selectedNames.contains(category.tagValue)) {
            holder.adapter.selectedNames.remove(category.tagValue)
            itemView.cbCategory.setChecked(false)
        } else {
            holder.adapter.selectedNames.add(category.tagValue)
            itemView.cbCategory.setChecked(true)
        }

        holder.adapter.onCheckedChanged(holder.adapter.selectedNames.isEmpty().not())
    }

}
