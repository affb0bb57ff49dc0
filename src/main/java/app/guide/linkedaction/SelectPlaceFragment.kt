/*
 * Lets the user type a place search, lists the autocomplete matches and passes the chosen place's
 * details to the host activity's Listener. In onActivityCreated, text changes, the keyboard action
 * and focus loss are wired to helper listeners, and two handlers observe the view model's
 * LiveData. Searches and detail lookups run as jobs in the view model's scope on the IO
 * dispatcher, and each new job first sets a progress state and cancels the previous job of its
 * kind. The swipe layout serves only as a spinner, and a view animator switches between a two-line
 * message page and the result list.
 */
package app.guide.linkedaction

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment3
import app.base.DividerItemDecoration
import app.base.IndicatorType
import app.places.data.PlaceAutocompleteResult
import app.places.data.PlaceDetailsResult
import app.guide.model2.ProgressState
import app.guide.model2.LoadState
import app.ui.binding.FragmentSelectPlaceBinding
import app.util.ViewUtils
import app.util.fadeIn
import app.util.fadeOut
import app.util.showKeyboard
import app.belrotec.ImportStage
import com.valrivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectPlaceFragment : BaseFragment3<SelectPlaceViewModel, FragmentSelectPlaceBinding>(SelectPlaceViewModel::class), PlaceResultsAdapter.Listener {
    var listener: Listener? = null
    var adapter: PlaceResultsAdapter? = null

    /**
     * Throws a NullPointerException whenever viewBinding is null.
     */
    val binding: FragmentSelectPlaceBinding
        get() = viewBinding!! as FragmentSelectPlaceBinding

    override fun inflateBinding(): ViewBinding {
        return FragmentSelectPlaceBinding.inflate(layoutInflater, baseBinding.root, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement Listener; a failed cast is rethrown with a message
        // naming that interface.
        try {
            listener = activity as Listener
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement ${Listener::class.java.name}")
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter and drops the field, so the adapter is not kept past this view, and
        // removes the scroll listener added in onActivityCreated.
        binding.recyclerView.setAdapter(null)
        adapter = null
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disabling the layout blocks the pull-to-refresh gesture, while setRefreshing still shows
        // and hides its spinner.
        binding.refreshLayout.setEnabled(false)
    }

    override fun showProgress() {
        binding.refreshLayout.setRefreshing(true)
    }

    override fun hideProgress() {
        binding.refreshLayout.setRefreshing(false)
        // Brings the results back once loading ends, reversing the fade-out in onProgressChanged.
        binding.recyclerView.fadeIn(200L)
    }

    /**
     * Both arguments are ignored: any progress change shows the spinner and fades the list out
     * over 200 ms until hideProgress fades it back in.
     */
    override fun onProgressChanged(progressType: LoadState, progressDescription: ImportStage) {
        binding.refreshLayout.setRefreshing(true)
        binding.recyclerView.fadeOut(200L)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))
        binding.searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.searchInput.setOnFocusChangeListener(FocusLossListener(this))

        // The same adapter instance feeds both the divider predicate and the RecyclerView.
        val adapter = PlaceResultsAdapter(this)

        binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                R.drawable.divider_list_with_gap,
                NotLastItemPredicate(adapter)
            )
        )
        this.adapter = adapter
        binding.recyclerView.setAdapter(adapter)

        val viewModel = viewModel

        // SearchResultsHandler receives publicResults and PlaceSelectionHandler receives events,
        // and both are given this fragment to update.
        ViewUtils.observe(this, viewModel.publicResults, SearchResultsHandler(this))
        ViewUtils.observe(this, viewModel.events, PlaceSelectionHandler(viewModel, this))

        requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.link_place), binding.selectPlaceToolbar, true)

        // Clears the repository before any search, then focuses the input with the keyboard up and
        // shows the instructions page.
        viewModel.placesRepository.clear()

        binding.searchInput.requestFocus()
        binding.searchInput.showKeyboard()

        showResultsState(ResultsState.Instructions)
    }

    fun hideKeyboard(focusView: View?) {
        activity?.let {
            ViewUtils.hideKeyboard(it, focusView)
        }
    }

    /**
     * Hides the keyboard as soon as the user starts dragging the list, so it does not cover the
     * results.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideKeyboard(binding.searchInput)
            }
        }
    }

    interface Listener {
        fun onPlaceSelected(place: PlaceDetailsResult)
    }

    enum class ResultsState {
        Instructions,
        Empty,
        Results
    }

    /**
     * Child 0 is the message page, whose two lines differ between Instructions and Empty; child 1
     * is the results list.
     */
    fun showResultsState(resultsState: ResultsState) {
        when (resultsState) {
            ResultsState.Instructions -> {
                binding.viewAnimator.displayedChild = 0
                binding.emptyLineFirst.text = getString(R.string.search_instruction_title)
                binding.emptyLineSecond.text = getString(R.string.search_instruction_description)
            }
            ResultsState.Empty -> {
                binding.viewAnimator.displayedChild = 0
                binding.emptyLineFirst.text = getString(R.string.no_results_found)
                binding.emptyLineSecond.text = getString(R.string.use_another_search_term)
            }
            ResultsState.Results -> {
                binding.viewAnimator.displayedChild = 1
            }
        }
    }

    override fun onPlaceClick(place: PlaceAutocompleteResult) {
        val viewModel = viewModel

        // The blocking state goes up first, then any earlier detail lookup is cancelled so only
        // the latest tap can finish; the job lives in viewModelScope rather than the view's
        // lifecycle.
        viewModel.stateLiveData.value = ProgressState.Blocking()
        viewModel.getDetailsForPlaceId?.cancel()

        viewModel.getDetailsForPlaceId = viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = { autocompletePlaceSelected(viewModel, place) }
        )
    }

    companion object {
        const val DEFAULT_STATE = 0
        /**
         * Reads the current text and cancels any search still running, so rapid edits leave only
         * the newest one. It sets non-blocking progress on the calling thread and then loads
         * results on the IO dispatcher.
         */
        fun SelectPlaceFragment.performSearch() {
            val searchPhrase = binding.searchInput.text.toString()
            val viewModel = viewModel

            viewModel.searchJob?.cancel()
            viewModel.stateLiveData.value = ProgressState.NonBlocking()
            viewModel.searchJob = viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = { loadResults(viewModel, searchPhrase) }
            )
        }
    }
}
