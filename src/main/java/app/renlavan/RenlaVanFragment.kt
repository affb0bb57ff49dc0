/*
 * Inflates its own binding into the base layout. onActivityCreated then wires the toolbar, the
 * list adapter, the divider, pull-to-refresh and the products observer before starting the first
 * archived fetch. Fetched items reach ArchivedItemsObserver, which fills the adapter, and the
 * swipe container's refresh indicator shows the loading state. Request code 11 links a product tap
 * to the result check in onActivityResult.
 */
package app.renlavan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment3
import app.base.DividerItemDecoration
import app.base.IndicatorType
import app.glide.ImageLoader
import app.guide.model2.ArchiveFilter
import app.guide.products.ProductLibraryAdapter
import app.guide.products.ProductLibraryViewModel
import app.valrivel.model.LibraryProductV2
import app.products.form.ProductInput
import app.ui.binding.FragmentRenlaVanBinding
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.feature.products.CreateEditProductActivity
import kotlinx.android.synthetic.main.fragment_archived_products.*
import org.koin.android.ext.android.inject

/**
 * Lists archived products. Tapping a product opens the product editor, and a saved edit closes the
 * host activity with RESULT_OK.
 */
class RenlaVanFragment : BaseFragment3<ProductLibraryViewModel, FragmentRenlaVanBinding>(
    ProductLibraryViewModel::class
), ProductLibraryAdapter.LibraryActionListener {

    /**
     * Throws if the base class's viewBinding is null, so it can be used only while a binding
     * exists.
     */
    val vb: FragmentRenlaVanBinding
        get() = viewBinding!! as FragmentRenlaVanBinding
    /**
     * Null until onActivityCreated; while it is null, ArchivedItemsObserver skips the item update.
     */
    var adapter: ProductLibraryAdapter? = null
    private val imageLoader by inject<ImageLoader>()

    /**
     * The base root supplies only layout parameters; with attachToRoot false the inflated view is
     * not added to it here.
     */
    override fun inflateBinding(): FragmentRenlaVanBinding =
        FragmentRenlaVanBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_archived_products,
                baseBinding.root as android.view.ViewGroup,
                false
            )
        )

    override fun showLoading() {
        swipeContainer.isRefreshing = true
    }

    override fun hideLoading() {
        swipeContainer.isRefreshing = false
    }

    /**
     * onActivityResult checks for this same request code 11. The archived flag is sent to the
     * editor together with the product id.
     */
    override fun onItemClicked(libraryProduct: LibraryProductV2) {
        CreateEditProductActivity.start(
            this@RenlaVanFragment,
            11,
            ProductInput.EditProduct(libraryProduct.id, libraryProduct.archived)
        )
    }

    override fun onItemLinkClicked(libraryProduct: LibraryProductV2) {
        // Does nothing when the fragment has no context, such as after it is detached.
        context?.let { ViewUtils.openUrl(it, libraryProduct.url, true) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireHostActivity().setupToolbar(
            IndicatorType.BACK, getString(R.string.archived_products), vb.toolbar, true
        )

        adapter = ProductLibraryAdapter(imageLoader, this@RenlaVanFragment)
        vb.recyclerView.layoutManager = LinearLayoutManager(activity)

        // The predicate reads the same adapter instance that is set on the list below.
        val dividerItemDecoration =
            DividerItemDecoration(
                context, R.drawable.divider_list_dark, ItemPositionPredicate(
                    adapter!!
                )
            )
        vb.recyclerView.addItemDecoration(dividerItemDecoration)
        vb.recyclerView.adapter = adapter
        vb.swipeContainer.setOnRefreshListener(ArchivedRefreshListener(this))

        // The observer is attached before the first fetch so that the fetched items flow into the
        // adapter.
        ViewUtils.observe(
            this@RenlaVanFragment,
            viewModel.products,
            ArchivedItemsObserver(this@RenlaVanFragment)
        )
        viewModel.fetchProducts(ArchiveFilter.Archived)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result, including a cancelled edit, goes to the superclass instead.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            requireHostActivity().setResult(Activity.RESULT_OK)
            requireHostActivity().finish()
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
