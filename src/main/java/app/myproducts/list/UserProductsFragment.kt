/*
 * Screen listing the user's products. It builds the ProductsAdapter in onActivityCreated and
 * observes three view-model streams through small handler classes: rows, the empty flag and save
 * errors. It implements the adapter's action listener to open the edit, link, archive and shop
 * screens, and to update inclusion. The adapter field lives from onActivityCreated until
 * onDestroyView, and its readers treat null as no view. Loading shows as either the base loading
 * view or the pull-refresh spinner, depending on the row count.
 */
package app.myproducts.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment3
import app.base.DividerItemDecoration
import app.glide.ImageLoader
import app.valrivel.model.LibraryProductV2
import app.products.form.ProductInput
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.android.databinding.FragmentUserProductsBinding
import com.valrivel.feature.products.CreateEditProductActivity
import com.valrivel.feature.products.archive.RenlaVanActivity
import com.valrivel.feature.shop.ShopActivity
import app.prefs.AppPrefs
import org.koin.android.ext.android.inject

class UserProductsFragment : BaseFragment3<UserProductsViewModel, FragmentUserProductsBinding>(UserProductsViewModel::class),
                             ProductsAdapter.ProductActionListener {
    
    /**
     * Shows empty products content
     */
    fun updateEmptyState(showEmpty: Boolean) {
        // The list and its two buttons share one visibility, which is the exact inverse of the
        // empty view's.
        val recyclerVisibility = if (!showEmpty) View.VISIBLE else View.GONE
        vb.recyclerView.visibility = recyclerVisibility
        
        vb.createProductButton.visibility = recyclerVisibility
        vb.viewShopButton.visibility = recyclerVisibility
        
        val emptyVisibility = if (showEmpty) View.VISIBLE else View.GONE
        vb.emptyView.root.visibility = emptyVisibility
        // The empty body text and add button are only set when showing; hiding leaves them as they
        // were.
        if (showEmpty) {
            with(vb.emptyView) {
                emptyBody.setText(R.string.empty_products_description)
                addProductButton.visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * Throws whenever the base class's viewBinding is null.
     */
    val vb: FragmentUserProductsBinding
        get() = viewBinding!! as FragmentUserProductsBinding
    
    override fun createViewBinding(): ViewBinding {
        
        // The parent only supplies layout params; because attachToRoot is false, the content is
        // not added to baseBinding.root here.
        val content = layoutInflater.inflate(
                R.layout.fragment_user_products,
                baseBinding.root as android.view.ViewGroup,
                false
        )
        
        return FragmentUserProductsBinding.bind(content)
    }
    
    override fun showLoading() {
        // don't show the loading view if we were already showing content
        val adapter = adapter
        // The full loading view appears only when an adapter exists with zero rows; with 3 rows,
        // or with no adapter yet, the refresh spinner shows instead.
        if (adapter != null && adapter.itemCount == 0) {
            super.showLoading()
        } else {
            // otherwise, use the refresh view
            vb.swipeRefreshLayout.isRefreshing = true
        }
    }
    
    override fun hideLoading() {
        // Both indicators are cleared because showLoading may have used either one.
        super.hideLoading()
        vb.swipeRefreshLayout.isRefreshing = false
    }
    
    private val imageLoader: ImageLoader by inject()
    private val appPrefs: AppPrefs by inject()
    override fun onLinkClicked(product: LibraryProductV2) {
        // Does nothing while the fragment has no context.
        context?.run { ViewUtils.openLink(this, product.url, true) }
    }
    
    
    override fun onIncludeInShopChanged(product: LibraryProductV2, includeInShop: Boolean) {
        // Only forwards the change; a failure comes back through inclusionUpdated and
        // SaveErrorHandler.
        viewModel.updateIncludeInShop(product, includeInShop)
    }
    
    override fun onEditClicked(product: LibraryProductV2) {
        // Passes the product's archived flag, and uses the same request code as both create
        // buttons.
        CreateEditProductActivity
                .start(this, 140, ProductInput.EditProduct(product.id, product.archived))
    }
    
    override fun onOpenArchived() {
        // requireContext throws if the fragment is not attached.
        val context = requireContext()
        context.startActivity(Intent(context, RenlaVanActivity::class.java))
    }
    
    /**
     * Set in onActivityCreated and nulled in onDestroyView.
     */
    var adapter: ProductsAdapter? = null
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        // A new adapter is built each time this runs, so it starts with an empty products list.
        val productsAdapter = ProductsAdapter(imageLoader, this)
        with(vb.recyclerView) {
            layoutManager = LinearLayoutManager(activity)
            
            // The predicate reads this same adapter, so the divider follows its current row count.
            val divider = DividerItemDecoration(
                    this@UserProductsFragment.context,
                    R.drawable.divider_list_with_gap,
                    hasMoreItemsPredicate = HasMoreItemsPredicate(productsAdapter)
            )
            
            // Inside with, a plain adapter names the RecyclerView's property, so the fragment
            // field must be qualified to be set.
            this@UserProductsFragment.adapter = productsAdapter
            addItemDecoration(divider)
            adapter = productsAdapter
        }
        
        vb.swipeRefreshLayout.setOnRefreshListener(PullRefreshListener(this@UserProductsFragment))
        
        
        with(viewModel) {
            // Observers use viewLifecycleOwner, so they stop along with the view that
            // onDestroyView tears down.
            products.observe(viewLifecycleOwner, ProductsUpdateHandler(this@UserProductsFragment))
            isEmpty.observe(viewLifecycleOwner, RefreshStateHandler(this@UserProductsFragment))
            
            
            inclusionUpdated.observe(viewLifecycleOwner, SaveErrorHandler(this@UserProductsFragment))
        }
        
        
        // Both create buttons start the editor with no product input.
        ViewUtils.onClick(vb.createProductButton) { _ ->
            CreateEditProductActivity.start(this@UserProductsFragment, 140)
        }
        ViewUtils.onClick(vb.viewShopButton) { _ -> onOpenShopClicked() }
        ViewUtils.onClick(vb.emptyView.addProductButton) { _ ->
            CreateEditProductActivity.start(this@UserProductsFragment, 140)
        }
    }
    
    override fun onDestroyView() {
        // The RecyclerView lets go of the adapter before the field is cleared; super runs last,
        // after vb has been used.
        vb.recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }
    
    private fun onOpenShopClicked() {
        // Passes the stored user under the "user" extra.
        startActivity(Intent(requireContext(), ShopActivity::class.java).putExtra("user", appPrefs.user))
    }
}
