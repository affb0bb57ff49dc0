/*
 * Hosts the filter picker for one media item, reading its id and current options from arguments
 * "data_1" and "data_2". On view creation it seeds the view model with the id and the media's
 * filter, builds the horizontal list and feeds list updates to it through FiltersObserver. Tapping
 * a filter previews it through the view model. Apply sends the filter as applied and then the
 * close event, while close or back sends only the close event. Both exits pop the parent's child
 * back stack.
 */
package app.edit.filter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelFragment
import app.edit.filter.adapter.FilterAdapter
import app.guide.model2.Effect
import app.guide.model2.MediaInfo
import app.util.observe
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_edit_filter.*

class FilterFragment : BaseViewModelFragment<FilterViewModel>(FilterViewModel::class) {

    // This is read lazily, so arguments must be set before first access. A null bundle throws, but
    // a bundle without the key yields 0.
    private val mediaIdLazy = lazy {
        arguments?.getLong("data_1") ?: throw IllegalStateException("Must include media id in arguments")
    }
    val mediaId: Long by mediaIdLazy
    private val mediaOptionsLazy = lazy {
        arguments?.getParcelable<MediaInfo>("data_2") ?: throw IllegalStateException("Must include media options in arguments")
    }
    private val mediaOptions: MediaInfo by mediaOptionsLazy
    lateinit var filtersAdapter: FilterAdapter

    override fun onBackPressed(): Boolean {
        viewModel.closeEvent.value = mediaId
        parentFragment?.childFragmentManager?.popBackStackImmediate()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.mediaId = mediaId
        // This must come before refreshFilters so the first list marks the media's current filter.
        viewModel.selectedFilter = mediaOptions.filter
        viewModel.refreshFilters()

        close.setOnClickListener { onBackPressed() }
        apply.setOnClickListener {
            // The picked filter goes out applied, so the editor stores it.
            viewModel.applyEvent.value = Effect.Filter(mediaId, viewModel.selectedFilter!!, true)
            viewModel.closeEvent.value = mediaId
            parentFragment?.childFragmentManager?.popBackStackImmediate()
        }

        filtersAdapter = FilterAdapter(mediaOptions, FilterSelectionHandler(this))
        filters.apply {
            adapter = filtersAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        observe(viewModel.filters, FiltersObserver(this))
    }

    override fun getLayoutId(): Int = R.layout.fragment_edit_filter

    companion object
}
