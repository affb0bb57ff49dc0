/*
 * Shows a place's photos in a two-column grid, lets the user select some, and passes the saved
 * result to a host listener. onActivityCreated wires the grid, three view-model observers and the
 * done button, then starts a load job on the view model's scope. That job fetches the photos,
 * processes a copy of the first one into the cover URI, and posts the list to selectedMedia. The
 * done button saves the items in the order they were picked. Progress events open a dialog whose
 * cancel stops the save job, and the save result closes it and reaches listener.
 */
package app.guide.editmedia

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment3
import app.base.IndicatorType
import app.guide.model2.ImageSize
import app.guide.model2.ProgressState
import app.linkinput.GridSpacingDecoration
import app.places.data.AttributedBitmap
import app.places.data.PlaceAutocompleteResult
import app.places.data.PlaceImageResult
import app.places.data.PlacesImageRequest
import app.ui.binding.FragmentPlaceMediaPickerBinding
import app.ui.progress.ProgressDialogFragment
import app.util.observe
import app.util.setDebouncedClickListener
import com.valrivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Screen that loads the images of the place given in its arguments and lets
 * the user pick the ones to edit.
 * */
class PlaceMediaPickerFragment : BaseFragment3<PlaceMediaPickerViewModel, FragmentPlaceMediaPickerBinding>(
		PlaceMediaPickerViewModel::class
), MediaPickerAdapter.Listener {
	private lateinit var viewManager: GridLayoutManager
	private var adapter: MediaPickerAdapter? = null
	/**
	 * Must be set by the host before a save result arrives, or SaveResultObserver throws on the
	 * uninitialized property.
	 */
	lateinit var listener: Listener
	/**
	 * Resolved on first read in onActivityCreated; a missing "data_1" argument fails there with
	 * IllegalStateException.
	 */
	private val placeInfo by lazy {
		arguments?.getParcelable<PlaceAutocompleteResult>("data_1") ?: throw IllegalStateException("Must include place info in arguments")
	}
	private var progressDialog: ProgressDialogFragment? = null
	/**
	 * Throws whenever viewBinding is null, so it is only usable while the view exists.
	 */
	private val vb: FragmentPlaceMediaPickerBinding
		get() = viewBinding!! as FragmentPlaceMediaPickerBinding
	
	interface Listener {
		fun onMediaPicked(result: PlaceMediaPickerResult)
	}
	
	override fun showLoading() {
		vb.refreshLayout.isRefreshing = true
	}
	
	override fun hideLoading() {
		vb.refreshLayout.isRefreshing = false
	}
	
	/**
	 * Closes any open progress dialog first, so a failed save does not leave it on screen.
	 */
	override fun showError(e: Throwable) {
		progressDialog?.dismiss()
		progressDialog = null
		super.showError(e)
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		viewManager = GridLayoutManager(context, COLUMNS)
		adapter = MediaPickerAdapter(this)
		
		vb.recyclerView.setHasFixedSize(true)
		vb.recyclerView.addItemDecoration(
				GridSpacingDecoration(COLUMNS, resources.getDimension(R.dimen.divider).roundToInt())
		)
		vb.recyclerView.layoutManager = viewManager
		vb.recyclerView.adapter = adapter
		
		vb.doneButton.setDebouncedClickListener(action = DoneClickAction(this))
		
		val viewModel = getViewModel()
		observe(viewModel.selectedMedia, PlaceImagesObserver(this))
		observe(viewModel.progress, ProgressObserver(this))
		observe(viewModel.saveResult, SaveResultObserver(this))
		
		requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.select_media_to_edit), vb.placeMediaPickerToolbar, true)
		// Pull-to-refresh is off; the layout only serves as the indicator that showLoading and
		// hideLoading drive.
		vb.refreshLayout.isEnabled = false
		
		viewModel.placeInfo = placeInfo
		// Stops any earlier load so a recreated view does not run two jobs writing the same
		// view-model fields.
		viewModel.loadJob?.cancel()
		// Loads the place details and stores a copy of its first image as thumbnail.
		viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
			viewModel.stateLiveData.postValue(ProgressState.NonBlocking())
			val imageSize = ImageSize.Thumbnail360Square
			val result = viewModel.placesRepository.fetchPlacePhotos(
					this,
					viewModel.placeInfo.googlePlacesId,
					null,
					null,
					PlacesImageRequest(-1, imageSize.width, imageSize.height)
			)
			val details = result.data
			viewModel.result = details
			val bitmap = details?.images?.firstOrNull()?.bitmap
			if (bitmap != null) {
				// The processor gets its own bitmap instead of the one the grid will display.
				val clone = bitmap.copy(bitmap.config, bitmap.isMutable)
				val uris = viewModel.mediaProcessor.processBitmaps(this, listOf(AttributedBitmap(clone)), null, "")
				// Only the first URI is kept; a null or empty result leaves coverUri unchanged.
				uris?.firstOrNull()?.let { viewModel.coverUri = it }
			}
			// postValue is used because this runs on the IO dispatcher; Idle is posted after both
			// data and error paths.
			result.onData { viewModel.selectedMedia.postValue(it.images) }
			result.onError { viewModel.postError(it) }
			viewModel.stateLiveData.postValue(ProgressState.Idle)
		}
	}
	
	override fun onDestroyView() {
		// Detaching and nulling the adapter makes later callbacks return early instead of touching
		// a dead view.
		vb.recyclerView.adapter = null
		adapter = null
		super.onDestroyView()
	}
	
	override fun onSelectionChanged() {
		val adapter = adapter ?: return
		val itemList = adapter.itemList ?: return
		// selectedAt above zero marks a picked item, e.g. two of five picked gives 2 and the
		// button reads "select".
		val selectedCount = itemList.count { it.selectedAt > 0 }
		
		val buttonTextResource = if (selectedCount > 0) {
			R.string.select
		} else {
			R.string.skip
		}
		
		vb.doneButton.setText(buttonTextResource)
	}
	
	override fun inflateBinding(): ViewBinding {
		return FragmentPlaceMediaPickerBinding.inflate(
				layoutInflater,
				baseBinding.root,
				false
		)
	}
	
	private inner class PlaceImagesObserver(
			val fragment: PlaceMediaPickerFragment
	) : (List<PlaceImageResult>) -> Unit {
		override fun invoke(it: List<PlaceImageResult>) {
			val isListEmpty = it.isEmpty()
			fragment.vb.noResultsContainer.visibility = if (isListEmpty) {
				View.VISIBLE
			} else {
				View.INVISIBLE
			}
			
			val adapter = fragment.adapter ?: return
			adapter.items.clear()
			// Each item is wrapped anew, so any earlier selection is dropped whenever the list is
			// posted again.
			adapter.items.addAll(it.map { MediaPickerAdapter.ItemWrapper(it) })
			adapter.notifyDataSetChanged()
		}
	}
	
	private inner class ProgressObserver(
			val fragment: PlaceMediaPickerFragment
	) : (PlaceMediaProgress) -> Unit {
		override fun invoke(it: PlaceMediaProgress) {
			// The dialog is created on the first progress event and reused for later ones until
			// dismissed.
			if (fragment.progressDialog == null) {
				fragment.progressDialog = ProgressDialogFragment.create(
						title = fragment.getString(R.string.processing_your_media),
						subtitle = fragment.getString(R.string.empty),
						keepScreenOn = false,
						onCancel = ProgressDismissAction(this)
				)
				fragment.progressDialog?.show(fragment.childFragmentManager, "dialog")
			}
			fragment.progressDialog?.let { dialog ->
				val resource = when (it.step) {
					PlaceMediaProgress.Step.None -> R.string.empty
					PlaceMediaProgress.Step.DownloadingImages -> R.string.place_progress_downloading_images
					PlaceMediaProgress.Step.ProcessingImages -> R.string.place_progress_processing_images
				}
				
				val string = fragment.getString(resource)
				dialog.setSubtitle(string)
				
				// progress is a 0 to 1 fraction; 0.75 becomes 75 percent.
				val progress = it.progress * 100F
				dialog.updateProgress(progress.roundToInt())
			}
		}
	}
	
	private inner class DoneClickAction(
			val fragment: PlaceMediaPickerFragment
	) : (View) -> Unit {
		override fun invoke(it: View) {
			val adapter = fragment.adapter
			val selected = adapter?.itemList?.filterTo(mutableListOf()) { it.selectedAt > 0 }
			
			// With no adapter or nothing picked an empty list is saved, so "skip" still finishes
			// the screen.
			val sorted = if (adapter != null && selected != null && selected.isNotEmpty()) {
				selected.sortedWith(SelectionComparator())
			} else {
				emptyList()
			}
			
			if (sorted.isEmpty()) {
				fragment.getViewModel().save(emptyList())
			} else {
				fragment.getViewModel().save(sorted.map { it.result })
			}
		}
	}
	
	/**
	 * A simple [Comparator] to sort selected media based on when it was selected.
	 * */
	private class SelectionComparator<T : MediaPickerAdapter.ItemWrapper> : Comparator<T> {
		/**
		 * Ascending selectedAt puts the first pick first: values 3, 1, 2 come out as 1, 2, 3.
		 */
		override fun compare(first: T, second: T): Int {
			val selectedAt1 = first.selectedAt
			val selectedAt2 = second.selectedAt
			
			return compareValues(selectedAt1, selectedAt2)
		}
	}
	
	private inner class ProgressDismissAction(
			val progressObserver: ProgressObserver
	) : () -> Unit {
		/**
		 * Cancelling the dialog also cancels the running save, so no save result should follow.
		 */
		override fun invoke() {
			val fragment = progressObserver.fragment
			fragment.progressDialog?.dismiss()
			fragment.progressDialog = null
			val viewModel = fragment.getViewModel()
			viewModel.saveJob?.cancel()
			viewModel.saveJob = null
		}
	}
	
	private inner class SaveResultObserver(
			private val fragment: PlaceMediaPickerFragment
	) : (PlaceMediaPickerResult) -> Unit {
		override fun invoke(it: PlaceMediaPickerResult) {
			fragment.progressDialog?.dismiss()
			fragment.progressDialog = null
			fragment.hideLoading()
			fragment.listener.onMediaPicked(it)
		}
	}
	
	companion object {
		/**
		 * Shared by the layout manager and the spacing decoration so spacing matches the columns.
		 */
		private const val COLUMNS = 2
	}
}
