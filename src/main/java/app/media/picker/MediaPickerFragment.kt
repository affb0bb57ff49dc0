/*
 * Hosts one page of the picker: a three-column grid fed by the shared GalleryPickerViewModel, with
 * pickerType choosing which LiveData supply the files and the selection state. It serves as the
 * adapter's MediaPickerListener, turning toggles into new wrapper lists and pushing counts and
 * single picks back to the view model. The adapter must be created before the observers are
 * registered, since OnFilesLoadedListener and OnSelectionCountObserver read it.
 */
package app.media.picker

import android.os.Bundle
import android.os.SystemClock
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.screen.screens.MediaPickerScreen
import app.base.BaseSharedViewModelFragment
import app.glide.ImageLoader
import app.guide.model2.FileModel
import app.guide.model2.FileModelWrapper
import app.linkinput.GridSpacingDecoration
import app.util.argument
import app.util.observe
import app.util.setSafeOnClickListener
import com.valrivel.android.R
import gallery.picker.GalleryPickerViewModel
import kotlinx.android.synthetic.main.fragment_media_picker.*
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

class MediaPickerFragment :
    BaseSharedViewModelFragment<GalleryPickerViewModel>(GalleryPickerViewModel::class),
    MediaAdapter.MediaPickerListener {

    private lateinit var viewManager: GridLayoutManager

    lateinit var adapter: MediaAdapter

    private val imageLoader: ImageLoader by inject()
    private val multiSelect: Boolean by argument("multiSelect")
    val pickerType: PickerType by argument("data_1")

    override fun getLayoutId() = R.layout.fragment_media_picker

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewManager = GridLayoutManager(context, 3)
        adapter = MediaAdapter(imageLoader, multiSelect, this)

        recyclerView.setHasFixedSize(true)
        // The span count of 3 matches the GridLayoutManager's 3 columns so the spacing lines up
        // with the grid.
        recyclerView.addItemDecoration(GridSpacingDecoration(3, resources.getDimension(R.dimen.divider).roundToInt()))
        recyclerView.layoutManager = viewManager
        recyclerView.adapter = adapter
        emptyView.setText(R.string.media_picker_split_video_empty)

        viewModel.let { vm ->
            observe(
                if (pickerType == PickerType.Multiple) vm.folderListSource else vm.folderList,
                OnFilesLoadedListener(this)
            )

            observe(
                if (pickerType == PickerType.Multiple) vm.multipleModeState else vm.splitModeState,
                OnSelectionCountObserver(this)
            )
        }

        importButton.setSafeOnClickListener(OnImportClickListener(this))
    }

    override fun onSelectionCountChanged(count: Int) {
        viewModel.setPickerMode(pickerType, count)
    }

    override fun onToggleSelection(mediaList: List<FileModelWrapper>, selectedFile: FileModelWrapper): Boolean {
        // Builds a fresh list instead of mutating wrappers: the tapped file flips between null and
        // the current uptime. In Split mode every other item is cleared, so at most one file is
        // selected; e.g. with A selected at 900, tapping B yields A null and B set to now.
        val updatedList = mediaList.map { item ->
            if (item.fileModel.id == selectedFile.fileModel.id) {
                if (item.selected != null) {
                    item.copy(selected = null)
                } else {
                    item.copy(selected = SystemClock.uptimeMillis())
                }
            } else if (pickerType == PickerType.Split) {
                item.copy(selected = null)
            } else {
                item
            }
        }
        adapter.setItems(updatedList)
        // Always true, so a long press that toggles is reported as consumed.
        return true
    }

    override fun onFileClicked(file: FileModel) {
        // A single pick is published as a one-item multipleSelection whatever the pickerType.
        viewModel.multipleSelection.value = arrayListOf(file)
    }

    override fun showProgress() {
    }

    override fun trackScreenView() {
        trackAnalyticsEvent(MediaPickerScreen(pickerType))
    }

    companion object {
        const val defaultPosition = 0
    }
}
