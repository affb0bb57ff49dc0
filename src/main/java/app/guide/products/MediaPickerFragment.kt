/*
 * Shows a two-column grid of product images for the user to pick one from, fed by an
 * EtsyProductInfo or a ProductLinkData taken from the fragment arguments. Etsy images are mapped
 * straight into the shared view model, while link data is loaded on an IO coroutine by
 * LinkDataLoadAction. The grid and the no-results message follow the view model's productImages
 * and noResultsEvent through observers set up after loading starts. A tapped image goes to the
 * view model together with an uploader, chosen by which argument is present.
 */
package app.guide.products

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.IndicatorType
import app.base.ShareViewModelFragment
import app.glide.ImageLoader
import app.guide.editmedia.ProductImageAdapter
import app.guide.editmedia.ProductImageResult
import app.guide.model2.ProductLinkData
import app.valrivel.model.EtsyProductInfo
import app.ui.binding.FragmentProductLinkMediaPickerBinding
import app.util.hideKeyboard
import app.util.observe
import app.util.setDebouncedClickListener as setThrottledClick
import app.linkinput.GridSpacingDecoration
import com.valrivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

class MediaPickerFragment :
        ShareViewModelFragment<ProductAddViewModel, FragmentProductLinkMediaPickerBinding>(ProductAddViewModel::class), ProductImageAdapter.OnItemClickListener {
    
    lateinit var viewManager: GridLayoutManager
    private var viewAdapter: ProductImageAdapter? = null
    private val imageLoader: ImageLoader by inject()
    
    /**
     * Read lazily from the key ProductInfoArgsWriter fills, and null when the arguments hold no
     * such entry.
     */
    val etsyProductInfo: EtsyProductInfo? by lazy {
        arguments?.getParcelable<EtsyProductInfo>("data_1")
    }
    /**
     * Read lazily from the key LinkArgsWriter fills; when both arguments are null, nothing is
     * loaded and image clicks do nothing.
     */
    val productLinkData: ProductLinkData? by lazy {
        arguments?.getParcelable<ProductLinkData>("data_2")
    }
    
    /**
     * Throws if read before the binding exists or after it is cleared, so use it only while the
     * view is alive.
     */
    val vb: FragmentProductLinkMediaPickerBinding
        get() = viewBinding!! as FragmentProductLinkMediaPickerBinding
    
    // Inflates the picker layout into the base frame and binds its required views
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_product_link_media_picker, baseBinding!!.root as android.view.ViewGroup, false)
        // missingId always holds the ID about to be looked up, so the exception names the first
        // required view that is absent.
        var missingId = R.id.noResultsMessage
        val noResultsMessage = view.findViewById<TextView>(R.id.noResultsMessage)
        if (noResultsMessage != null) {
            missingId = R.id.recyclerView
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                if (toolbar != null) {
                    return FragmentProductLinkMediaPickerBinding(
                            view as ConstraintLayout,
                            noResultsMessage,
                            recyclerView,
                            toolbar
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        requireHostActivity().setupToolbar(
                IndicatorType.BACK,
                getString(R.string.pick_a_photo),
                vb.toolbar, true
        )
        
        // The span of 2 must match the column count given to GridSpacingDecoration below, or the
        // spacing will not line up with the columns.
        viewManager = GridLayoutManager(context, 2)
        viewAdapter = ProductImageAdapter(imageLoader, this)
        
        //region recycler view setup
        vb.recyclerView.apply {
            setHasFixedSize(true)
            addItemDecoration(
                    GridSpacingDecoration(
                            2,
                            this@MediaPickerFragment.resources.getDimension(R.dimen.divider)
                                .roundToInt()
                    )
            )
            layoutManager = viewManager
            adapter = viewAdapter
        }
        //endregion
        
        val productInfo = etsyProductInfo
        if (productInfo != null) {
            
            val imageResults = productInfo.images.map { image ->
                val imageUrl = image.fullUrl.orEmpty()
                ProductImageResult(
                        fullSizeImage = imageUrl,
                        thumbnailImage = image.smallUrl,
                        title = productInfo.title
                )
            }
            // With no images, this emits on noResultsEvent, which the observer below turns into the
            // no-results message instead of an empty grid.
            if (imageResults.isEmpty()) {
                viewModel.noResultsEvent.value = true
            } else {
                viewModel.productImageResults.value = imageResults
            }
        }

        val linkdata = productLinkData

        if (linkdata != null) {

            // Loading runs on the IO dispatcher in the view model's scope, so it can outlive this
            // view; results come back through the observed view-model fields, not a return value.
            // If both arguments are present, this runs as well as the Etsy mapping above.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = LinkDataLoadAction(viewModel, linkdata))

        }
        
        // Any delivered list hides the no-results message, even one shown by an earlier
        // noResultsEvent.
        observe(viewModel.productImages) { items ->
            
            vb.noResultsMessage.visibility = View.GONE
            viewAdapter?.setItems(items)
        }
        observe(viewModel.noResultsEvent) {
            vb.noResultsMessage.visibility = View.VISIBLE
        }
        // Taps on the grid close the soft keyboard, passed through the throttled click helper.
        vb.recyclerView.setThrottledClick(50L) {
            activity?.hideKeyboard()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu removes every item already in it, so no options show while this picker
        // is open.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }
    
    override fun onDestroyView() {
        // The adapter is detached from the RecyclerView before the reference is dropped, so the
        // destroyed view does not keep holding it.
        vb.recyclerView.adapter = null
        viewAdapter = null
        super.onDestroyView()
    }
    
    override fun onItemClick(productImage: ProductImageResult) {
        // Etsy info takes precedence when both arguments are present; with neither, the click is
        // ignored.
        if (etsyProductInfo != null) {
            
            viewModel.onLibraryImagePickedInternal(
                    productImage,
                    UriImageUploader(viewModel, productImage, etsyProductInfo!!)
            )
        } else if (productLinkData != null) {
            viewModel.onLibraryImagePickedInternal(
                    productImage,
                    UriMediaUploader(viewModel, productImage, productLinkData!!)
            )
            
        }
    }
}
