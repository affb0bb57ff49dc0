/*
 * Passes all eleven constructor dependencies unchanged to DownloadValrivelViewModel and adds a
 * thin layer for the screen to observe. That layer is three LiveData values derived from the base
 * class's progress, download result and state, plus a delete action and an edit action.
 */
package com.valrivel.bridge.guideview

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.files.FileManager
import app.guide.download.DownloadValrivelViewModel
import app.guide.model2.LoadState
import app.guide.model2.ProgressState
import app.guide.products.migration.ProductsMigrationAgent
import app.guide.repository.GuideRepository
import app.media.player.CleanupScheduler
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.pelsarex.repository.PelsaRexRepository
import app.product.repository.ProductDataStore
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import com.valrivel.data.state.LoadingState
import kotlinx.coroutines.launch

/**
 * The React exports screen's model: it deletes a published guide, and opens one for editing by
 * downloading it into a draft (the download view model's Edit), blocking the screen meanwhile.
 */
class GuideExportsViewModel(
    userProfileRepository: app.guide.profile.api.GuideRepository,
    guideRepository: GuideRepository,
    pelsaRexRepository: PelsaRexRepository,
    productRepository: ProductDataStore,
    fileDownloader: FileDownloader,
    cleanupScheduler: CleanupScheduler,
    thumbnailExtractor: VideoThumbnailExtractor,
    videoMetadataReader: VideoMetadataReader,
    productsMigrationAgent: ProductsMigrationAgent,
    fileManager: FileManager,
    mediaProcessor: MediaProcessor,
) : DownloadValrivelViewModel(
    userProfileRepository, guideRepository, pelsaRexRepository, productRepository, fileDownloader, cleanupScheduler,
    thumbnailExtractor, videoMetadataReader, productsMigrationAgent, fileManager, mediaProcessor,
) {
    val progress: LiveData<Int> get() = progressLiveData

    /**
     * Each value the base class posts to guideDownloadResult becomes its draftId here; map runs
     * only while this LiveData has an active observer.
     */
    val editGuideId: LiveData<Long> = guideDownloadResult.map { it.draftId }

    /**
     * BLOCKING only for a Blocking state whose progressType is Loading; a Blocking state of any
     * other type, or any non-Blocking state, maps to OFF.
     */
    val loadingState: LiveData<LoadingState> = stateLiveData.map {
        if (it is ProgressState.Blocking && it.progressType == LoadState.Loading) LoadingState.BLOCKING else LoadingState.OFF
    }

    fun deletePublishedGuide(id: String) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the delete is cancelled when the view model is cleared;
            // any Throwable from deleteGuide goes to postError rather than escaping the coroutine.
            try {
                userProfileRepository.deleteGuide(id)
            } catch (e: Throwable) {
                postError(e)
            }
        }
    }

    /**
     * Only picks the Edit action; the download itself and its progress run in the base class's
     * handlePublishedOpen.
     */
    fun navigateToGuideScreen(guideId: String) = handlePublishedOpen(guideId, DownloadAction.Edit)
}
