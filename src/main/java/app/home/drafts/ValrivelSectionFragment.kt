/*
 * Shows the user's drafts in a two-column grid fed by the view model's draftsLiveData. When
 * isEmpty reports true, an empty-state group replaces the grid. Drafts reload on every resume, so
 * the grid refreshes after returning from the editor. The adapter is wired to openGuide and
 * deleteDraftDialog, so a tap opens GuideCreateActivity and deletion first asks for confirmation.
 */
package app.home.drafts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseViewModelFragment
import app.dialog.showDeleteDialog
import app.glide.ImageLoader
import app.guide.create.GuideMode
import app.util.observe
import app.util.setDelayedClickListener
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import kotlinx.android.synthetic.main.fragment_valrivel_section.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ValrivelSectionFragment : BaseViewModelFragment<DraftsSectionViewModel>(DraftsSectionViewModel::class) {

    /**
     * Assigned in onActivityCreated before the draftsLiveData observer that uses it is registered.
     */
    private lateinit var adapter: GuideListAdapter
    private val imageLoader: ImageLoader by inject()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId() = R.layout.fragment_valrivel_section

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // Runs in viewModelScope on the IO dispatcher, so the load is not tied to this
            // fragment's view.
            viewModelScope.launch(Dispatchers.IO) {
                loadDrafts()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Method references become the adapter's open and delete callbacks.
        adapter = GuideListAdapter(imageLoader, ::openGuide, ::deleteDraftDialog)

        gridView.layoutManager = GridLayoutManager(context, 2)
        gridView.adapter = adapter

        learnMoreButton.setDelayedClickListener {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/guides")))
        }
        createValrivelButton.setDelayedClickListener {
            GuideCreateActivity.start(requireContext(), null, GuideMode.Create, null)
        }
        // Each emission replaces the adapter's entire list.
        observe(viewModel.draftsLiveData) { adapter.setGuides(it) }
        // The grid and the empty state are always toggled opposite each other.
        observe(viewModel.isEmpty) { empty ->
            emptyStateGroup.visibility = if (empty) View.VISIBLE else View.GONE
            gridView.visibility = if (empty) View.GONE else View.VISIBLE
        }
    }

    private fun openGuide(guideId: Long, mode: GuideMode) {
        GuideCreateActivity.start(requireContext(), guideId, mode, null)
    }

    private fun deleteDraftDialog(guideId: Long) {
        // Deletion is launched only from the dialog's confirm action. It runs in viewModelScope,
        // so it continues after the dialog is dismissed.
        activity?.showDeleteDialog(R.string.delete_valrivel_title, R.string.delete_valrivel_message) {
            with(viewModel) {
                viewModelScope.launch {
                    deleteGuide(guideId)
                }
            }
            it.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
