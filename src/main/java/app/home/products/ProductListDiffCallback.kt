package app.home.products

import androidx.recyclerview.widget.DiffUtil
import app.myproducts.list.UserProductItem

/*
* Diff callback for lists of user product items
* */
class ProductListDiffCallback(private val oldItems: List<UserProductItem>,
                              private val newItems: List<UserProductItem>) : DiffUtil.Callback() {
    /**
     * This is called only for pairs already matched by areItemsTheSame.
     */
    override fun areContentsTheSame(poOldItem: Int, poNewItem: Int): Boolean {
        val old = oldItems[poOldItem]
        val new = newItems[poNewItem]

        //Archived items always match each other, unarchived items are compared as a whole
        return if (old is UserProductItem.Archived) new is UserProductItem.Archived else {
            // In this branch old is never Archived, so this always returns false.
            if (new is UserProductItem.Archived) {
                old is UserProductItem.Archived
            } else {
                (old as UserProductItem.Unarchived) == (new as UserProductItem.Unarchived)
            }
        }
    }

    override fun getNewListSize() = newItems.size

    override fun getOldListSize() = oldItems.size

    /**
     * The same instance on both sides matches before any type check.
     */
    override fun areItemsTheSame(poOldItem: Int, poNewItem: Int): Boolean {
        val old = oldItems[poOldItem]
        val new = newItems[poNewItem]

        //Items are the same when only the id of the non archived product is same
        return if (old === new) true else {
            // Any two archived entries count as the same item, whatever they hold.
            if (old is UserProductItem.Archived) {
                new is UserProductItem.Archived
            } else {
                if (new is UserProductItem.Archived) {
                    false
                } else {
                    // A missing product or id gives null, and two null ids count as the same item.
                    val oldId = (old as? UserProductItem.Unarchived)?.product?.id
                    val newId = (new as? UserProductItem.Unarchived)?.product?.id
                    oldId == newId
                }
            }
        }
    }

}
