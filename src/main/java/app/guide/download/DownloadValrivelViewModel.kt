package app.guide.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.files.FileManager
import app.guide.dto.MediaEntity
import app.guide.dto.PublishedGuide
import app.guide.model2.LoadState
import app.guide.model2.ProgressState
import app.guide.products.migration.ProductsMigrationAgent
import app.guide.repository.GuideRepository
import app.media.player.CleanupScheduler
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.pelsarex.repository.PelsaRexRepository
import app.product.repository.ProductDataStore
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import com.valrivel.data.models.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Opens a published guide on this device: fetches it, downloads its media and stores it as a
 * local draft, then posts a [GuideDownloadModel] with the action the screen asked for, so that it
 * opens the draft for it.
 */
open class DownloadValrivelViewModel(
    val userProfileRepository: app.guide.profile.api.GuideRepository,
    val guideRepository: GuideRepository,
    val pelsaRexRepository: PelsaRexRepository,
    val productRepository: ProductDataStore,
    val fileDownloader: FileDownloader,
    val cleanupScheduler: CleanupScheduler,
    val thumbnailExtractor: VideoThumbnailExtractor,
    val videoMetadataReader: VideoMetadataReader,
    val productsMigrationAgent: ProductsMigrationAgent,
    val fileManager: FileManager,
    val mediaProcessor: MediaProcessor,
) : BaseViewModel() {

    /** The export screen dispatches on the ordinal: Edit, Download, Preview, Share. */
    enum class DownloadAction { Edit, Download, Preview, Share, ShareAsAdmin, Duplicate }

    data class GuideDownloadModel(
        val action: DownloadAction,
        val draftId: Long,
        val publishedGuideId: String,
        val foreignCreator: User? = null,
    )

    val progressLiveData = MutableLiveData<Int>()
    val guideDownloadResult = SingleEventLiveData<GuideDownloadModel>()
    private var downloadJob: Job? = null

    /**
     * The draft of a duplicate keeps no link to the published guide. An admin sharing opens the
     * guide for its creator.
     */
    fun handlePublishedOpen(guideId: String, downloadAction: DownloadAction) {
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch {
            stateLiveData.value = ProgressState.Blocking(LoadState.Loading)
            try {
                val response = userProfileRepository.getGuideById(guideId)
                response.error?.let { throw it }
                val guide = response.data ?: throw IllegalStateException("Guide $guideId not found")
                stateLiveData.value = ProgressState.Blocking(LoadState.Loaded)
                val draftId = guideRepository.saveDraft(toDraft(guide, downloadAction == DownloadAction.Duplicate), false)
                val foreignCreator = guide.user.takeIf { downloadAction == DownloadAction.ShareAsAdmin }
                guideDownloadResult.value = GuideDownloadModel(downloadAction, draftId, guideId, foreignCreator)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                postError(e)
            } finally {
                stateLiveData.value = ProgressState.Idle
            }
        }
    }

    /** The media of a guide opened here is cleaned up once the screen is done with it. */
    fun scheduleDelete(publishedGuideId: String) = cleanupScheduler.scheduleCleanup(publishedGuideId)

    fun cancelDownload() {
        downloadJob?.cancel()
        downloadJob = null
    }

    /** A duplicate keeps no link to the published guide, so publishing it makes a new guide. */
    private suspend fun toDraft(guide: PublishedGuide, duplicate: Boolean): SelreDexEntity {
        val cards = guide.cards.orEmpty()
        var done = 0
        return SelreDexEntity().apply {
            remoteId = guide.guideId.takeUnless { duplicate }
            title = guide.subtitle
            theme = guide.theme
            tags = guide.tags
            this.cards = cards.map { card ->
                LocalCardEntity().also { local ->
                    local.remoteId = card.cardId.takeUnless { duplicate }
                    local.title = card.title
                    local.orderno = card.position
                    local.stepNumber = card.stepNumber
                    local.type = card.type
                    local.linkedGuide = card.place
                    local.cardLayout = card.linkedPlace
                    card.media?.let { local.localMedia.add(download(it)) }
                    done++
                    progressLiveData.value = done * 100 / cards.size
                }
            }
        }
    }

    private suspend fun download(media: MediaEntity): LocalMediaEntity {
        val local = MediaEntity.toDownloadItem(media)
        local.localOriginalFileUri = fileDownloader.downloadFile(local.secureUrl.orEmpty())?.uri?.toString()
        return local
    }
}
