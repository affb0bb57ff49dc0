package app.linkinput

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.OverlayStyle
import app.base.activityViewModel
import app.base.showFragmentWithOptions
import app.glide.ImageLoader
import app.guide.products.MediaPickerFragment
import app.guide.products.ProductAddViewModel
import app.guide.products.ProductInfoArgsWriter
import app.product.library.adapter.ProductItemAdapter
import app.util.observe
import app.util.withArgs
import com.valrivel.android.R
import org.koin.android.ext.android.inject

/**
 * The first step of the product-entry screen (ProductAddActivity): the product comes from a link,
 * from the user's product library, or is entered by hand. The choice goes to the activity's
 * ProductAddViewModel as its messageEvent. Its search field looks the product up on Etsy
 * (performSearch); a listing opens its images to pick from, as a link's page does.
 */
class LinkInputFragment : Fragment(R.layout.fragment_link_input) {

    enum class LinkedActionState {
        LinkEntry,
        Search,
        ManualEntry
    }

    private val viewModel: ProductAddViewModel by activityViewModel(ProductAddViewModel::class)
    private val imageLoader: ImageLoader by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.linkEntryButton).setOnClickListener { viewModel.messageEvent.value = LinkedActionState.LinkEntry }
        view.findViewById<View>(R.id.searchButton).setOnClickListener { viewModel.messageEvent.value = LinkedActionState.Search }
        view.findViewById<View>(R.id.manualEntryButton).setOnClickListener { viewModel.messageEvent.value = LinkedActionState.ManualEntry }
        val results = ProductItemAdapter(imageLoader) { listing ->
            (requireActivity() as BaseActivity).showFragmentWithOptions(MediaPickerFragment().withArgs(ProductInfoArgsWriter(listing)), true, style = OverlayStyle.Default)
        }
        view.findViewById<RecyclerView>(R.id.searchResults).apply { layoutManager = LinearLayoutManager(context); adapter = results }
        view.findViewById<EditText>(R.id.searchInput).doAfterTextChanged { viewModel.performSearch(it?.toString().orEmpty()) }
        viewLifecycleOwner.observe(viewModel.searchResults) { results.items.clear(); results.items.addAll(it); results.notifyDataSetChanged() }
        viewLifecycleOwner.observe(viewModel.clearSearchEvent) { results.items.clear(); results.notifyDataSetChanged() }
    }
}
