/*
 * Fills the shop's empty-state view from EmptyShopData. The owner sees own-shop texts and a
 * visible add-product button with a debounced click handler. Other viewers see texts naming the
 * owner and no button. In both cases the motion layout is moved to its empty state.
 */
package app.shop

import android.view.View
import app.util.setDebouncedClickListener
import com.valrivel.android.R

/**
 * fragment is public because AddProductClickListener reads it to start the product screen.
 */
class EmptyShopBinder(val fragment: ShopFragment): (ShopViewModel.EmptyShopData) -> Unit {
    override fun invoke(shopData: ShopViewModel.EmptyShopData) {
        if (shopData.isOwnShop) {
            fragment.vb.emptyView.title.setText(R.string.empty_shop_title_own)
            fragment.vb.emptyView.emptyBody.setText(R.string.empty_shop_description_own)
            val addProductButton = fragment.vb.emptyView.addProductButton
            addProductButton.visibility = View.VISIBLE
            addProductButton.setDebouncedClickListener(
                action = AddProductClickListener(this@EmptyShopBinder)
            )
        } else {
            fragment.vb.emptyView.title.setText(R.string.empty_shop_title_foreign)
            // The foreign description is a format string filled with the owner's username.
            fragment.vb.emptyView.emptyBody.text =
                fragment.getString(R.string.empty_shop_description_foreign, shopData.usernameOwner)
            fragment.vb.emptyView.addProductButton.visibility = View.GONE
        }
        // Setting the expanded-to-empty transition and then progress 1 puts the layout straight at
        // the empty end state without animating.
        fragment.vb.motionLayout.setTransition(R.id.expanded, R.id.empty)
        fragment.vb.motionLayout.progress = 1f
    }
}
