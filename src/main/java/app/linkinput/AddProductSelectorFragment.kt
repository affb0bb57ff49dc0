/*
 * Shows a screen of three options for adding a product and stores the chosen AddMethod in the
 * shared ProductAddViewModel. createBinding inflates the layout and wraps its four required child
 * views in a TitleBarBinding. onActivityCreated then sets up a back-arrow toolbar titled with
 * add_product and attaches the click listeners. The fragment only records the choice; it does
 * nothing else with it.
 */
package app.linkinput

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.IndicatorType
import app.base.ShareViewModelFragment
import app.guide.products.ProductAddViewModel
import app.ui.binding.TitleBarBinding
import com.valrivel.android.R

internal class AddProductSelectorFragment : ShareViewModelFragment<ProductAddViewModel, TitleBarBinding>(
    ProductAddViewModel::class
) {
    override fun createBinding(): TitleBarBinding {
        // The root is used only for layout params and the view is not attached; baseBinding
        // must be set before this runs.
        val view = layoutInflater.inflate(R.layout.fragment_add_product_selector, baseBinding.root as ViewGroup, false)

        // Each lookup fails at once with the missing view's resource name, so a layout without one
        // of these IDs crashes here instead of at first use.
        val addFromEtsy = view.findViewById<TextView>(R.id.addFromEtsy)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.addFromEtsy)}")
        val addFromLink = view.findViewById<TextView>(R.id.addFromLink)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.addFromLink)}")
        val addFromScratch = view.findViewById<TextView>(R.id.addFromScratch)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.addFromScratch)}")
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar)}")
        // The cast needs the layout's root view to be a ConstraintLayout; any other root throws
        // ClassCastException.
        return TitleBarBinding(view as ConstraintLayout, addFromEtsy, addFromLink, addFromScratch, toolbar)
    }

    /**
     * Casts the base class's viewBinding again on each access, so use it only after createBinding
     * has run.
     */
    val binding get() = viewBinding as TitleBarBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.add_product), null, true)

        // Each listener only writes one AddMethod into viewModel.addMethod, and a repeated tap
        // writes the same value again.
        binding.run {
            detailText.setOnClickListener { viewModel.addMethod.value = AddMethod.New }
            titleText.setOnClickListener {
                viewModel.addMethod.value = AddMethod.Etsy
            }
            subtitleText.setOnClickListener {
                viewModel.addMethod.value = AddMethod.Link
            }
        }
    }

    /**
     * The values the option listeners store in viewModel.addMethod.
     */
    enum class AddMethod { Link, Etsy, New }
}
