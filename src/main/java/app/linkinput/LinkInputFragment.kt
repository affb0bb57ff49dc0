package app.linkinput

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.activityViewModel
import app.guide.products.ProductAddViewModel
import com.valrivel.android.R

/**
 * The first step of the product-entry screen (ProductAddActivity): the product comes from a link,
 * from the user's product library, or is entered by hand. The choice goes to the activity's
 * ProductAddViewModel as its messageEvent.
 */
class LinkInputFragment : Fragment(R.layout.fragment_link_input) {

    enum class LinkedActionState {
        LinkEntry,
        Search,
        ManualEntry
    }

    private val viewModel: ProductAddViewModel by activityViewModel(ProductAddViewModel::class)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.linkEntryButton).setOnClickListener { viewModel.messageEvent.value = LinkedActionState.LinkEntry }
        view.findViewById<View>(R.id.searchButton).setOnClickListener { viewModel.messageEvent.value = LinkedActionState.Search }
        view.findViewById<View>(R.id.manualEntryButton).setOnClickListener { viewModel.messageEvent.value = LinkedActionState.ManualEntry }
    }
}
