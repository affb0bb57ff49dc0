/*
 * Fetches photos of a place, turns them into files under a fixed folder and publishes the place
 * details with those file URIs and a cover. save cancels any earlier run and clears the folder. It
 * fetches photos when some are selected or no details are cached, pairs each bitmap with its
 * attributions and processes them. It then sets saveResult or posts a generic error. Two lambdas
 * feed progress for the download and processing steps, and placeInfo must be set before save runs.
 */
package app.guide.editmedia

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.files.FileManager
import app.media.processing.MediaProcessor
import app.places.data.AttributedBitmap
import app.places.data.PlaceAutocompleteResult
import app.places.data.PlaceDetailsResult
import app.places.data.PlaceImageResult
import app.places.data.PlacesImageRequest
import app.places.data.PlacesPhotoSource
import app.prefs.ServiceException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlaceMediaPickerViewModel(
    val placesRepository: PlacesPhotoSource,
    val mediaProcessor: MediaProcessor,
    private val fileManager: FileManager,
) : BaseViewModel() {
    var coverUri: Uri? = null
    var saveJob: Job? = null
    var loadJob: Job? = null
    private var processingJob: Job? = null

    /**
     * Must be assigned before save, which reads its place id; reading it earlier throws.
     */
    lateinit var placeInfo: PlaceAutocompleteResult
    /**
     * Holds details from an earlier fetch; save reuses them when nothing is selected.
     */
    var result: PlaceDetailsResult? = null

    private val storageDirName = "places_media"

    val progress = SingleEventLiveData<PlaceMediaProgress>()
    val selectedMedia = SingleEventLiveData<List<PlaceImageResult>>()
    val saveResult = SingleEventLiveData<PlaceMediaPickerResult>()

    // Maps the step's own progress (0..1) onto the step's share of the overall progress
    private val downloadProgress = { value: Float ->
        val step = PlaceMediaProgress.Step.DownloadingImages
        progress.value = if (step == PlaceMediaProgress.Step.None) {
            PlaceMediaProgress(0f, step)
        } else {
            val range = step.range
            // For a step whose range is 0.2..0.6, a step fraction of 0.5 gives 0.4 * 0.5 + 0.2 =
            // 0.4 overall.
            PlaceMediaProgress((range.endInclusive - range.start) * value + range.start, step)
        }
    }
    private val processingProgress = { value: Float ->
        val step = PlaceMediaProgress.Step.ProcessingImages
        progress.value = if (step == PlaceMediaProgress.Step.None) {
            PlaceMediaProgress(0f, step)
        } else {
            val range = step.range
            PlaceMediaProgress((range.endInclusive - range.start) * value + range.start, step)
        }
    }

    fun save(selectedImages: List<PlaceImageResult>) {
        saveJob?.cancel()

        // If images selected, download, otherwise use the initial download
        val imageMetadata = selectedImages.map { it.metadata }

        saveJob = viewModelScope.launch {
            // Clears the previous run's output first, since processing writes into the same
            // folder.
            fileManager.deleteFilesDirFolder(storageDirName)
            var retrievedResult = result
            // Fetches only the selected photos, capped at a height of 1296 with free width. With
            // nothing selected and no earlier details it still fetches, asking for zero photos.
            if (imageMetadata.isNotEmpty() || retrievedResult == null) {
                val resp = placesRepository.fetchPlacePhotos(
                    scope = this,
                    placeId = placeInfo.googlePlacesId,
                    photos = imageMetadata,
                    onProgress = downloadProgress,
                    request = PlacesImageRequest(photosToGet = imageMetadata.size, maxWidth = null, maxHeight = 1296)
                )
                retrievedResult = resp.data
            }

            val bitmaps = if (imageMetadata.isEmpty()) {
                emptyList()
            } else {
                retrievedResult?.images
            }

            // A run cancelled by a newer save, or one missing bitmaps or details, ends here with
            // no saveResult.
            if (!isActive || bitmaps == null || retrievedResult == null) {
                postError(ServiceException(ServiceException.ErrorType.GENERIC_ERROR))
                return@launch
            }

            val attributedBitmaps = bitmaps.map {
                AttributedBitmap(
                    bitmap = it.bitmap,
                    attribution = it.metadata.attributions
                )
            }
            val processingResult = mediaProcessor.processBitmaps(
                scope = this,
                items = attributedBitmaps,
                onProgress = processingProgress,
                outputPath = storageDirName
            )

            if (processingResult != null) {
                saveResult.value = PlaceMediaPickerResult(
                    details = retrievedResult,
                    imageUris = processingResult,
                    thumbnail = coverUri,
                )
            } else {
                postError(ServiceException(ServiceException.ErrorType.GENERIC_ERROR))
            }

        }
    }
}
