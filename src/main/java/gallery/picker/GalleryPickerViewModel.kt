/*
 * Holds the picker's shared state: initializeMedia loads a folder-to-files map, publishes a
 * summary per folder and selects a starting folder, while selectFolder publishes that folder's
 * files, saves its name in prefs and resets both picker modes. folderMap is lateinit, so
 * selectFolder must not run before initializeMedia has assigned it; isMediaInitialized reports
 * whether it has.
 */
package gallery.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.prefs.AppPrefs
import app.guide.model.MediaType
import app.guide.model2.FileModel
import app.guide.model2.FolderModel
import app.guide.model2.ProgressState
import app.media.FolderLoader
import app.media.picker.PickerType
import kotlinx.coroutines.launch

class GalleryPickerViewModel(val sessionStorage: AppPrefs, private val mediaProvider: FolderLoader) : BaseViewModel() {
    val folderListSource = SingleEventLiveData<List<FileModel>>()
    lateinit var folderMap: LinkedHashMap<String, List<FileModel>>
    val isMediaInitialized get() = ::folderMap.isInitialized
    /**
     * A derived view of the selected folder's files that keeps only video items.
     */
    val folderList: LiveData<List<FileModel>> = folderListSource.map { allFiles ->
        allFiles.filter { it.type == MediaType.Video }
    }
    val folderSummaries = SingleEventLiveData<List<FolderModel>>()

    val selectedFolder = SingleEventLiveData<String>()

    val showFoldersEvent = SingleEventLiveData<Unit>()
    val refreshEvent = SingleEventLiveData<Unit>()

    val multipleModeState = SingleEventLiveData<Int>()
    val splitModeState = SingleEventLiveData<Int>()

    val multipleSelection = SingleEventLiveData<List<FileModel>>()
    val splitSelection = SingleEventLiveData<List<FileModel>>()

    fun selectFolder(folderName: String) {
        //Clear before anything and before any if/return condition
        setPickerMode(PickerType.Multiple, 0)
        setPickerMode(PickerType.Split, 0)
        refreshEvent.postValue(Unit)

        // Re-selecting the current folder, or a name not in the map, only resets the modes and
        // posts refresh; files, selection and prefs stay unchanged.
        if (selectedFolder.value != folderName && folderMap.containsKey(folderName)) {
            folderListSource.postValue(folderMap[folderName])
            selectedFolder.postValue(folderName)

            // This saved name is what initializeMedia reads back to restore the folder on the next
            // load.
            sessionStorage.edit { putString("LAST_FOLDER_NAME", folderName) }
        }
    }

    fun setPickerMode(pickerType: PickerType, value: Int) {
        when(pickerType) {
            PickerType.Multiple -> multipleModeState.postValue(value)
            PickerType.Split -> splitModeState.postValue(value)
        }
    }

    fun initializeMedia(mediaFilters: Array<String>) {
        viewModelScope.launch {
            stateLiveData.postValue(ProgressState.NonBlocking())
            // The loaded map must be a LinkedHashMap or the cast throws; its key order decides the
            // fallback folder below.
            folderMap = mediaProvider.loadFolders(mediaFilters) as LinkedHashMap<String, List<FileModel>>
            // Each summary takes id and thumbnail from the folder's first file and count from the
            // list size, so every folder's list must be non-empty.
            folderSummaries.postValue(folderMap.entries.map { (key, files) -> FolderModel(files[0].id, key, files[0].thumbnail, files.size) })

            val lastFolderName = sessionStorage.preferences.getString("LAST_FOLDER_NAME", null)
            if (lastFolderName != null && folderMap.containsKey(lastFolderName)) {
                selectFolder(lastFolderName)
            } else {
                // With no valid saved folder the second key is picked: keys [A, B, C] select B,
                // and with fewer than two folders nothing is selected.
                folderMap.keys.elementAtOrNull(1)?.run { selectFolder(this) }
            }
            stateLiveData.postValue(ProgressState.Idle)
        }
    }

}
