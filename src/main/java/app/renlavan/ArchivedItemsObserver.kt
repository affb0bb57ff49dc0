/*
 * Observes the archived product list, switches between the empty view and the list, then replaces
 * the adapter's items in place and redraws them all.
 */
package app.renlavan

import app.valrivel.model.LibraryProductV2

class ArchivedItemsObserver(owner: RenlaVanFragment) :
    Function1<List<LibraryProductV2>, Unit> {
    val owner: RenlaVanFragment
    override fun invoke(items: List<LibraryProductV2>) {
        // 0 is View.VISIBLE and 8 is View.GONE, so an empty list shows only the empty view and any
        // other list shows only the recycler.
        owner.vb.emptyViewHolder.visibility = if (items.isEmpty()) 0 else 8
        owner.vb.recyclerView.visibility = if (items.isEmpty()) 8 else 0
        // Before onActivityCreated creates the adapter, only the visibility changes.
        if (owner.adapter != null) {
            owner.adapter!!.items.clear()
            owner.adapter!!.items
                .addAll(items)
            owner.adapter!!.notifyDataSetChanged()
        }
    }

    init {
        this.owner = owner
    }
}
