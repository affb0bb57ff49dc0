/*
 * Shows the user's product library as a list: on activity creation it sets up the toolbar, the
 * adapter and its dividers, subscribes to the view model's products, then asks for unarchived
 * products. Each emitted list replaces the adapter's contents and switches between the empty view
 * and the list. Row clicks and the create button go to listener together with the MediaInput read
 * from the arguments, and link clicks open the product URL. Progress is shown through the swipe
 * container's refresh indicator, whose pull gesture is turned off.
 */
package app.guide.products

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelFragment
import app.base.DividerItemDecoration
import app.base.IndicatorType
import app.glide.ImageLoader
import app.guide.model2.ArchiveFilter
import app.valrivel.model.LibraryProductV2
import app.util.observe
import app.util.setDebouncedClickListener as onClickDebounced
import app.util.openUrl
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_product_library.*
import org.koin.android.ext.android.inject

class ProductLibraryFragment :
    BaseViewModelFragment<ProductLibraryViewModel>(ProductLibraryViewModel::class),
    ProductLibraryAdapter.LibraryActionListener {

    interface Listener {
        fun onProductSelected(data: LibraryProductV2, input: MediaInput)
        fun onCreateProductClick(input: MediaInput)
    }

    private val imageLoader: ImageLoader by inject()
    private var adapter: ProductLibraryAdapter? = null
    /**
     * Must be assigned before the create button or a row is clicked, or the click throws.
     */
    lateinit var listener: Listener
    /**
     * Read lazily on the first create or row click; throws if the "ARG_PRODUCT_INPUT" argument is
     * missing.
     */
    private val input : MediaInput by lazy { arguments?.getParcelable<MediaInput>("ARG_PRODUCT_INPUT")
            ?: error("Must include input argument") }


    override fun getLayoutId() = R.layout.fragment_product_library

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireHostActivity().setupToolbar(
            IndicatorType.BACK,
            getString(R.string.product_library_heading),
            libraryToolbar,
            true
        )

        val productAdapter = ProductLibraryAdapter(imageLoader, this)
        adapter = productAdapter
        recyclerView.also {
            it.layoutManager = LinearLayoutManager(activity)
            // The predicate draws a divider under every row but the last; with 3 items, positions
            // 0 and 1 get one. It reads productAdapter.itemCount at draw time, so it follows later
            // list changes.
            val divider = DividerItemDecoration(
                context, R.drawable.divider_list_dark
            ) { position -> position < productAdapter.itemCount - 1 }

            it.addItemDecoration(divider)
            it.adapter = productAdapter
        }

        observe(viewModel.products) { filteredList ->
            emptyViewHolder.visibility =
                if (filteredList.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility =
                if (filteredList.isEmpty()) View.GONE else View.VISIBLE
            // The adapter field is nulled in onDestroyView, so a list arriving after that is not
            // applied to any adapter.
            adapter?.apply {
                items.clear()
                items.addAll(filteredList)
                notifyDataSetChanged()
            }
        }

        createNewProductButton.onClickDebounced {
            listener.onCreateProductClick(input)
        }

        viewModel.fetchProducts(ArchiveFilter.Unarchived)
        // Turning the container off stops pull-to-refresh, while showProgress and hideProgress can
        // still show and hide its spinner.
        swipeContainer.isEnabled = false
    }

    override fun onDestroyView() {
        // Detaching and dropping the adapter means a recreated view builds a fresh adapter in
        // onActivityCreated instead of reusing the old one.
        recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun onItemClicked(libraryProduct: LibraryProductV2) {
        listener.onProductSelected(libraryProduct, input)
    }

    override fun onItemLinkClicked(libraryProduct: LibraryProductV2) {
        // With no context, as when the fragment is detached, a link click does nothing.
        context?.let {
            openUrl(it, libraryProduct.url, true)
        }
    }

    override fun showProgress() {
        swipeContainer.isRefreshing = true
    }

    override fun hideProgress() {
        swipeContainer.isRefreshing = false
    }
}
