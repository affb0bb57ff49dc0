/*
 * Lists library products found for the argument product input and relays taps to a Listener,
 * tagging each call with the argument position. On activity creation it starts the view model's
 * search, attaches the adapter to the RecyclerView and refills the adapter whenever results
 * change. Tapping an item's link builds a form action from the view model's input; selecting an
 * item only opens its URL.
 */
package app.guide.products

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment3 as BaseFragment
import app.base.DividerItemDecoration as ListDividerDecoration
import app.util.ViewUtils
import app.glide.ImageLoader
import app.valrivel.model.LibraryProductV2
import app.ui.binding.FragmentQuickSelectProductv2Binding
import com.valrivel.android.R
import org.koin.android.ext.android.inject

class QuickSelectFragment :
    BaseFragment<ProductSearchViewModel, FragmentQuickSelectProductv2Binding>(ProductSearchViewModel::class),
    ProductQuickSelectAdapter.ActionListener {

    /**
     * Must be assigned before any adapter callback or back press, or access throws.
     */
    lateinit var listener: Listener

    private val imageLoader: ImageLoader by inject()

    /**
     * Read once from the arguments; throws if they are absent.
     */
    private val position by lazy {
        arguments?.run { getInt("ARG_POSITION") }
            ?: throw IllegalStateException("Must include position argument")
    }

    private val adapter by lazy {
        ProductQuickSelectAdapter(imageLoader, this)
    }

    /**
     * Unlike position, this is re-read from the arguments on every access.
     */
    private val productInput: MediaInput.CreateInstance
        get() = arguments?.getParcelable("ARG_PRODUCT_INPUT")
            ?: throw IllegalStateException("Must include input argument")

    /**
     * The !! throws if the view binding is not present.
     */
    val vb: FragmentQuickSelectProductv2Binding
        get() = viewBinding!! as FragmentQuickSelectProductv2Binding

    /**
     * The new-product action asks the listener to edit the current input.
     */
    override fun onNewProductClicked() {
        listener.onProductEdit(position, productInput)
    }

    override fun showLoading() {
        vb.progress.visibility = View.VISIBLE
        vb.errorText.visibility = View.GONE
    }

    override fun hideLoading() {
        vb.progress.visibility = View.GONE
    }

    override fun inflateBinding(): ViewBinding {
        return FragmentQuickSelectProductv2Binding.inflate(layoutInflater, baseBinding.root as android.view.ViewGroup, false)
    }

    /**
     * Only opens the product's URL; the listener is not told.
     */
    override fun onProductSelected(libraryProduct: LibraryProductV2) {
        context?.let { ViewUtils.openLink(it, libraryProduct.url, true) }
    }

    override fun onProductLinkClicked(libraryProduct: LibraryProductV2) {
        vb.recyclerView.let {
            // The flags make the feedback fire even when the view or system settings turn it off.
            it.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }

        // Throws if the view model holds no input.
        val selection = viewModel.input!!.toFormAction(libraryProduct)
        listener.onProductSelected(position, selection)
    }

    /**
     * The my-products action asks the listener to delete the current input.
     */
    override fun onMyProductsClicked() {
        listener.onProductDelete(position, productInput)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.search(productInput)

        // The list stays empty until the first results arrive.
        adapter.updateItems(emptyList())

        vb.recyclerView.layoutManager = LinearLayoutManager(activity)
        vb.recyclerView.addItemDecoration(
            ListDividerDecoration(context, R.drawable.divider_product_list) { true }
        )
        vb.recyclerView.adapter = adapter

        ViewUtils.observe(this, viewModel.results) { results ->
            adapter.updateItems(results)
        }
    }

    /**
     * Back always goes to the listener, and returning true reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        listener.onDismiss()
        return true
    }

    interface Listener {
        /** The user selected a product from the list. */
        fun onProductSelected(position: Int, selection: ProductFormAction.CreateInstance)

        fun onProductEdit(position: Int, productInput: MediaInput)

        fun onProductDelete(position: Int, productInput: MediaInput)

        /** The user dismissed the quick select menu. */
        fun onDismiss()
    }
}
