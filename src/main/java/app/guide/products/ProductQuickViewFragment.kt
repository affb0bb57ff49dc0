/*
 * Shows a quick view of one product instance taken from its arguments. When the activity is
 * created, it sets a non-blocking progress state, loads the product on the IO dispatcher in the
 * view model's scope, and binds viewProductLiveData through ProductViewBinder. Progress is shown
 * by toggling the visibility of a frame layout. View lookups go through a cache that is cleared
 * when the view is destroyed. Back presses and product picks go to listener, which must be
 * assigned first.
 */
package app.guide.products

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModelFragment
import app.valrivel.model.ProductV2Instance
import app.guide.model2.ProgressState
import app.glide.ImageLoader
import app.util.observe
import com.valrivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ProductQuickViewFragment : BaseViewModelFragment<QuickViewProductViewModel>(QuickViewProductViewModel::class) {

    interface QuickViewListener {
        fun onProductSelected(url: String)
        fun onBackRequested()
    }


    companion object {
        const val ARG_PRODUCT_INSTANCE = "ARG_PRODUCT_INSTANCE"
    }

    val service: Lazy<ImageLoader> = inject()

    /**
     * Read first in onActivityCreated; throws if the arguments lack a parcelable under
     * ARG_PRODUCT_INSTANCE.
     */
    private val productInstance: ProductV2Instance by lazy {
        arguments?.getParcelable<ProductV2Instance>(ARG_PRODUCT_INSTANCE)
            ?: throw IllegalStateException("Must include product instance argument")
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var listener: QuickViewListener

    /*
        Base Progress Fragment
     */
    override fun showProgress() {
        (findChildViewById(R.id.viewProductProgressLayout) as FrameLayout).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        (findChildViewById(R.id.viewProductProgressLayout) as FrameLayout).visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModel = viewModel
        val product = productInstance
        viewModel.setState(ProgressState.NonBlocking())
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadProduct(product)
        }

        observe(viewModel.viewProductLiveData, ProductViewBinder(this))
    }

    override fun onBackPressed(): Boolean {
        listener.onBackRequested()
        // Returning true marks the back press as handled, so default back handling does not run.
        return true
    }

    /*
        View Binding
     */

    override fun getLayoutId(): Int = R.layout.fragment_quick_view_productv2

    /**
     * Maps view ids to found views; created lazily on the first lookup.
     */
    private var views: HashMap<Int, View?>? = null

    fun clearViewCache() {
        views?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing stops later lookups from returning views of a destroyed layout.
        clearViewCache()
    }

    fun findChildViewById(@IdRes id: Int): View? {
        val cache = views ?: HashMap<Int, View?>().apply { views = this }
        var cachedValue = cache[id]
        // A stored null counts as a miss, so ids that are not found are searched again. With no
        // root view, null is returned and nothing is cached.
        if (cachedValue == null) {
            val root = view ?: return null
            cachedValue = root.findViewById(id)
            cache[id] = cachedValue
        }
        return cachedValue
    }

}
