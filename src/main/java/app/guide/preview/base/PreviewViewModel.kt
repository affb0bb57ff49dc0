/*
 * Loads a guide on the IO dispatcher and turns it into PreviewRenderData. The theme style selects
 * the remote transition durations, and music is copied into app storage when the format allows it.
 * The mapper then builds the renderable list and the cover card. The result is posted to
 * renderDataLive, which the fragment observes to configure the player. Only one load runs at a
 * time, because loadJob is cancelled on each new call and by cancelLoadJob. A separate coroutine
 * relays the player's positions into elapsedMsLive.
 */
package app.guide.preview.base

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.files.FileManager
import app.guide.formats.PinFormat
import app.guide.preview2.ExportPlayer
import app.guide.preview2.RenderableMediaMapper
import app.guide.repository.GuideRepository
import app.remote.config.RemoteConfigSource
import com.valrivel.data.models.ThemeModel
import com.valrivel.data.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class PreviewViewModel(
    private val selreDexRepository: GuideRepository,
    private val transitionDurationRepository: RemoteConfigSource,
    private val renderableMediaMapper: RenderableMediaMapper,
    private val fileManager: FileManager,
) : BaseViewModel() {

    private var loadJob: Job? = null
    private val configData = MutableLiveData<PreviewConfigData>()
    private val renderData = MutableLiveData<PreviewRenderData>()
    private val elapsedMsData = MutableLiveData<Long>()

    internal val renderDataLive: LiveData<PreviewRenderData> = renderData

    val elapsedMsLive: LiveData<Long> = elapsedMsData

    fun loadData(
        guideId: Long,
        previewFormatType: PinFormat,
        storageDirName: String,
        foreignCreator: User?,
    ) {
        // Cancelling the previous job, together with the 300 ms delay, means that of several rapid
        // calls only the last one proceeds.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Debounce + cancel job
            delay(300)
            // Cancellation is checked between stages, so a cancelled load stops before further IO
            // or posting.
            if (!isActive) return@launch
            // A missing guide ends the load quietly: renderDataLive never emits, and the
            // fragment's progress indicator stays shown.
            val guide = selreDexRepository.getGuide(guideId) ?: return@launch

            // Theme
            val style = guide.selreDex.theme?.style ?: ThemeModel.defaultTheme().style!!
            val transitionConfig =
                transitionDurationRepository.getTransitionDuration(style)
            val dividerRemoteConfig =
                transitionDurationRepository.getDividers()
            if (!isActive) return@launch

            // Import music (if any)
            val selreDex = guide.selreDex
            // Music is copied only when a URL exists and the format enables music; otherwise the
            // URL is cleared. If the copy returns null, the original URL is kept.
            if (selreDex.musicUrl != null && previewFormatType.musicEnabled) {
                val uri = fileManager.copyFileToAppDir(null, Uri.parse(selreDex.musicUrl!!), storageDirName)
                if (uri != null) {
                    selreDex.musicUrl = uri.path
                }
            } else {
                selreDex.musicUrl = null
            }

            // The guide is the same object whose musicUrl was just rewritten, so the render data
            // carries the copied path.
            val configData = PreviewConfigData(
                selreDex = guide,
                transitionConfig = transitionConfig,
                dividersConfig = dividerRemoteConfig,
            )
            if (!isActive) return@launch

            // Core content
            val renderableList = renderableMediaMapper
                .buildRenderableMediaFromGuide(
                    guide = configData.selreDex,
                    transitionDurations = configData.transitionConfig,
                    guideDividers = configData.dividersConfig,
                    requestPinFormat = previewFormatType,
                    customUser = foreignCreator,
                )
            val profilePictureItem = renderableMediaMapper
                .buildCoverCard(
                    guide = configData.selreDex,
                    transitionDurations = configData.transitionConfig,
                )
            if (!isActive) return@launch

            // postValue is used because this runs on an IO thread. The theme falls back to the
            // default entity when the guide has none.
            this@PreviewViewModel.renderData.postValue(
                PreviewRenderData(
                    coverPicture = profilePictureItem,
                    renderableMedia = renderableList,
                    guideTheme = configData.selreDex.selreDex.theme
                        ?: ThemeModel.defaultThemeEntity(),
                    backgroundMusicUrl = configData.selreDex.selreDex.musicUrl,
                    configData = configData,
                )
            )
        }
    }

    /**
     * Also drops the reference, so a later loadData has no job to cancel.
     */
    fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Runs in viewModelScope, so each call adds another loop that lasts until the view model is
     * cleared.
     */
    fun collectPositionChanges(previewRenderer: ExportPlayer) {
        viewModelScope.launch {
            for (elapsedMs in previewRenderer.positionFlow) {
                if (!isActive) return@launch
                elapsedMsData.postValue(elapsedMs)
            }
        }
    }
}
