package app.guide.create2

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.analytics.guidecreate.GuideCreateSender
import app.analytics3.AnalyticsTracker
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.files.FileManager
import app.guide.dto.PublishedGuide
import app.guide.importing.ImportGuideError
import app.guide.importing.ImportGuideService
import app.guide.model2.GuideCreateCardModel
import app.guide.model2.GuideCreateItem
import app.guide.model2.GuideCreateProductsV2Model
import app.guide.model2.ImageSize
import app.guide.model2.MediaInfo
import app.guide.model2.TitleModel
import app.selredex.entity.LocalProductV2InstanceWrapper
import app.guide.model2.MultiStepProgress
import app.guide.model2.ProgressState
import app.guide.products.migration.ProductsMigrationAgent
import app.guide.repository.GuideRepository
import app.guide.verify.VerificationChecker
import app.media.picker.PickerType
import app.media.player.CleanupScheduler
import app.media.player.MediaDurationCalculator
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.network.graphql.MediaUploadManager
import app.pelsarex.repository.PelsaRexRepository
import app.prefs.AppPrefs
import app.product.repository.ProductDataStore
import app.product.repository.ProductRepository
import app.repository.theme.ThemePresetRepository
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalCardWithRelations
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.stickers
import app.selredex.entity.SelreDexWithRelations
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import app.util.ViewUtils
import com.google.gson.Gson
import app.guide.model2.Step
import com.valrivel.feature.guide.create.ReplaceMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The guide editor's state: the draft being edited (kept in Room through GuideRepository), its
 * cards, the media added to them, and the publish. Built by GuideCreateViewModelProvider.
 */
class GuideCreateViewModel(
    val repository: GuideRepository,
    val pelsaRexRepository: PelsaRexRepository,
    val userProfileRepository: app.guide.profile.api.GuideRepository,
    val themePresetRepository: ThemePresetRepository,
    val durationCalculator: MediaDurationCalculator,
    val appPrefs: AppPrefs,
    val fileManager: FileManager,
    val mediaProcessor: MediaProcessor,
    val cleanupScheduler: CleanupScheduler,
    val verificationChecker: VerificationChecker,
    val videoMetadataReader: VideoMetadataReader,
    val thumbnailExtractor: VideoThumbnailExtractor,
    val fileDownloader: FileDownloader,
    val analyticsTracker: AnalyticsTracker,
    val gson: Gson,
    val analyticsSender: GuideCreateSender,
    val productDataStore: ProductDataStore,
    val productsMigrationAgent: ProductsMigrationAgent,
    val productRepository: ProductRepository,
    val importService: ImportGuideService,
    val mediaUploadManager: MediaUploadManager,
) : BaseViewModel() {

    // The dependencies under the names the editor's helpers read them by.
    val guideRepository get() = repository
    val mediaRepository get() = pelsaRexRepository
    val publishedGuideRepository get() = userProfileRepository
    val guideVerification get() = verificationChecker
    val guideCreateTracker get() = analyticsSender
    val importGuideService get() = importService
    val analytics get() = analyticsTracker

    /** The activity's shared theme of the style screens; CreateGuideFragment sets it (DraftThemeCallback). */
    lateinit var mainViewModel: app.theme.base.MainViewModel

    /** The draft's theme as the style screens show it; the default theme while the draft has none. */
    fun getTheme(): com.valrivel.data.models.ThemeModel = com.valrivel.data.models.ThemeModel.from(guide?.selreDex?.theme)

    /** The draft being edited, with its cards; null until GuideCreateInitLambda has run. */
    var guide: SelreDexWithRelations? = null
    val draft get() = guide

    /** Set when a published guide is edited; the publish then updates it instead of adding one. */
    var publishedGuideId: String? = null

    var createJob: Job? = null
    var webImportJob: Job? = null
    var importStepsJob: Job? = null
    var linkPlaceJob: Job? = null
    var replaceJob: Job? = null
    var linkProductJob: Job? = null
    var insertMediaJob: Job? = null
    var initialState: Any? = null

    /** Index of the card the editor shows. */
    var stepIndex = 0

    /** Uris of media files that the publish has moved; the clean-up keeps them. */
    val selectedUris = mutableListOf<String?>()

    val guideData = MutableLiveData<SelreDexWithRelations?>()
    val guideWithProducts: LiveData<SelreDexWithRelations?> get() = guideData
    val flagEvent = MutableLiveData<Boolean>()
    val cardsLiveData = MutableLiveData<List<GuideCreateItem>>()
    val cardState = MutableLiveData<MultiStepProgress>()
    val importProgress = SingleEventLiveData<MultiStepProgress>()
    val importError = SingleEventLiveData<ImportGuideError>()

    val invalidVideoEvent = SingleEventLiveData<Unit>()
    val navigateEvents = SingleEventLiveData<Unit>()
    val cardTypeEvent = SingleEventLiveData<Step>()
    val addCardEvent = SingleEventLiveData<Unit>()
    val mediaEvents = SingleEventLiveData<PickerType>()
    val draftDeletedEvents = SingleEventLiveData<Long?>()
    val publishErrorEvents = SingleEventLiveData<Unit>()
    val refreshSignal = SingleEventLiveData<Unit>()
    val shareEvents = SingleEventLiveData<Unit>()
    val publishStartEvents = SingleEventLiveData<Unit>()
    val cameraEvents = SingleEventLiveData<Unit>()
    val publishedEvent = SingleEventLiveData<Pair<PublishedGuide, Int>>()
    /** The draft's row id once PrepareForPreviewContinuation has processed its media; the editor opens the preview. */
    val previewEvent = SingleEventLiveData<Long>()
    /** A product suggestion's picture, once its lookup answers. */
    val thumbnailEvents = MutableLiveData<Pair<app.valrivel.model.ProductSuggestion, app.guide.model2.ImageUri>>()

    private var guideSource: LiveData<SelreDexWithRelations>? = null
    private val guideObserver = Observer<SelreDexWithRelations> { guideData.value = it }

    /** The directory under the app's files that holds this draft's media. */
    val title: String get() = guide?.selreDex?.localId ?: ""
    @JvmName("draftTitle") fun getTitle() = title
    fun getStorageDirName() = title

    /** Sends that a published guide was opened in the editor. */
    fun trackEditPublishedGuide(publishedGuideId: String) = analyticsSender.analytics.dispatch(
        object : app.analytics.event.AnalyticsEvent("GuideCreate - Edit Published", mapOf("guide" to publishedGuideId)) {}
    )

    fun isPro(): Boolean = guide?.cards?.isNotEmpty() == true || guide?.selreDex?.title?.isNotBlank() == true

    fun resolveMimeType(uri: Uri): String? = fileManager.context.contentResolver.getType(uri)
        ?: uri.path?.substringAfterLast('.', "")?.let { android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }

    /** Asks the screen to open the gallery on the given tab. */
    fun selectTab(tab: PickerType) {
        mediaEvents.value = tab
    }

    fun openPicker(tab: PickerType) = selectTab(tab)

    /** Follows the stored draft, so each save reaches the screen. */
    fun observeGuide(id: Long) {
        guideSource?.removeObserver(guideObserver)
        guideSource = repository.observeGuide(id).also { it.observeForever(guideObserver) }
    }

    override fun onCleared() {
        guideSource?.removeObserver(guideObserver)
        super.onCleared()
    }

    /** Saves the draft, then follows it from Room when it is new. */
    fun restartLoad(publish: Boolean, observe: Boolean) {
        viewModelScope.launch {
            val current = guide ?: return@launch
            current.selreDex.saveDate = Date()
            current.selreDex.cards = current.cards?.map { it.card }
            val id = repository.saveDraft(current.selreDex, publish)
            current.selreDex.rowId = id
            if (observe) observeGuide(id)
        }
    }

    suspend fun reloadGuide(observe: Boolean) {
        val id = guide?.selreDex?.rowId ?: return
        guide = repository.getGuide(id)
        guideData.value = guide
        if (observe) observeGuide(id)
    }

    /** Takes the stored draft as the current one and lists its cards in order. */
    fun rebuildCards(draft: SelreDexWithRelations) {
        guide = draft
        cardsLiveData.value = createItems(draft)
        if (stepIndex > draft.cards.orEmpty().size) stepIndex = draft.cards.orEmpty().size
    }

    /**
     * The editor's list: the cover, then the cards in order; a products card lists its products,
     * and step cards are numbered from 1 (tips have no number).
     */
    private fun createItems(draft: SelreDexWithRelations): List<GuideCreateItem> {
        val theme = draft.selreDex.theme
        val cover = draft.selreDex.cover
        val items = mutableListOf<GuideCreateItem>(
            GuideCreateCardModel(
                Step(Step.StepType.COVER), TitleModel(draft.selreDex.title), (cover?.getPreferredMedia() as? LocalMediaEntity)?.mediaLabel,
                cover?.getPreferredMedia()?.let { listOfNotNull(toMediaInfo(it)) }, null, theme, 0L, null, 0, emptyList(),
                cover?.stillMedia?.let(::mediaInfoOf), 0
            )
        )
        var stepNumber = 0
        draft.cards.orEmpty().sortedBy { it.card.orderno ?: 0 }.forEach { card ->
            val type = card.card.type ?: Step.StepType.STEP
            items += if (type == Step.StepType.PRODUCTS_V2) {
                GuideCreateProductsV2Model(card.products.orEmpty().map { LocalProductV2InstanceWrapper(it, null) }, theme, card.card.orderno)
            } else {
                GuideCreateCardModel(
                    Step(type), TitleModel(card.card.title.orEmpty()), card.card.localMedia.firstOrNull()?.mediaLabel,
                    card.card.localMedia.mapNotNull { toMediaInfo(it) }, null, theme, card.card.rowId,
                    if (type == Step.StepType.STEP) ++stepNumber else null, card.card.orderno, emptyList(), null,
                    card.products.orEmpty().size
                )
            }
        }
        return items
    }

    private fun mediaInfoOf(media: LocalMediaEntity) = MediaInfo(
        uri = (media.localEditedFileUri ?: media.localOriginalFileUri)?.let(Uri::parse),
        thumbnailUri = media.videoThumbnailFileUri,
        originalType = media.type,
        speed = media.videoSpeed,
        translation = media.translation,
        trimStartMs = media.trimStartMs,
        trimEndMs = media.trimEndMs,
        hasAudio = media.hasAudio,
        muted = media.isSilent,
        voiceOverUri = media.voiceOverUri,
        filter = media.filter,
        boomerang = media.boomerang, stickers = media.stickers(),
        outputFps = media.outputFps, playbackType = media.type
    )

    fun initializeProducts() {
        guide?.let { rebuildCards(it) }
    }

    /** Runs block once the draft has been read back, so it works on the newest version. */
    fun ensureLatestGuideVersion(block: suspend (CoroutineScope) -> Unit): Job = viewModelScope.launch {
        createJob?.join()
        guide?.selreDex?.rowId?.takeIf { it != 0L }?.let { guide = repository.getGuide(it) ?: guide }
        block(this)
    }

    /** Adds one card holding each picked media, after the existing cards. */
    suspend fun addSteps(media: List<Pair<Uri, String>>, alreadyInAppFiles: Boolean) {
        val current = guide ?: return
        stateLiveData.value = ProgressState.DelayedBlocking()
        val cards = current.cards.orEmpty().toMutableList()
        // Copied into the draft's folder; a picked video that is none stops there (invalidVideoEvent).
        val copies = kotlin.jvm.internal.Ref.ObjectRef<ArrayList<Pair<Uri, String>>>().apply { element = ArrayList(media.takeIf { alreadyInAppFiles }.orEmpty()) }
        if (!alreadyInAppFiles) addMediaCoroutine(media, kotlin.jvm.internal.Ref.IntRef(), media.size, copies)
        copies.element.forEach { (uri, mimeType) -> cards.add(newCard(cards.size, uri, mimeType)) }
        current.cards = cards
        saveCards(cards)
        stateLiveData.value = ProgressState.Idle
    }

    /** Puts media into the card at stepIndex; an index past the cards adds a card. */
    fun insertMedia(uri: Uri, mimeType: String, stepIndex: Int, alreadyInAppFiles: Boolean) {
        insertMediaJob = ensureLatestGuideVersion {
            val current = guide ?: return@ensureLatestGuideVersion
            val cards = current.cards.orEmpty().toMutableList()
            val local = copyIfNeeded(uri, mimeType, alreadyInAppFiles)
            val card = cards.getOrNull(stepIndex)
            if (card == null) {
                cards.add(newCard(cards.size, local, mimeType))
            } else {
                card.card.localMedia = mutableListOf(mediaOf(local, mimeType))
            }
            current.cards = cards
            saveCards(cards)
        }
    }

    /** Replaces the media of the current card with the picked ones. */
    fun replaceUris(media: List<Pair<Uri, String>>, mode: ReplaceMode, alreadyInAppFiles: Boolean) {
        replaceJob = ensureLatestGuideVersion {
            val current = guide ?: return@ensureLatestGuideVersion
            val card = current.cards?.getOrNull(stepIndex) ?: return@ensureLatestGuideVersion
            card.card.localMedia = media.map { (uri, mimeType) ->
                mediaOf(copyIfNeeded(uri, mimeType, alreadyInAppFiles), mimeType)
            }.toMutableList()
            saveCards(current.cards.orEmpty())
        }
    }

    private suspend fun copyIfNeeded(uri: Uri, mimeType: String, alreadyInAppFiles: Boolean): Uri =
        if (alreadyInAppFiles) uri else fileManager.copyFileToAppDir(mimeType, uri, title) { progress ->
            cardState.postValue(MultiStepProgress(progress.toFloat()))
        } ?: uri

    private fun newCard(position: Int, uri: Uri, mimeType: String) = LocalCardWithRelations().also {
        it.card = LocalCardEntity().apply {
            type = Step.StepType.STEP
            orderno = position + 1
            localMedia = mutableListOf(mediaOf(uri, mimeType).apply { pageType = app.guide.model.GuideSection.Step })
        }
    }

    private fun mediaOf(uri: Uri, mimeType: String) = LocalMediaEntity().apply { setMediaSource(uri, mimeType) }

    /** Renumbers the cards in list order and stores the draft with them. */
    suspend fun saveCards(cards: List<LocalCardWithRelations>) {
        val current = guide ?: return
        cards.forEachIndexed { index, card -> card.card.orderno = index + 1 }
        current.cards = cards
        current.selreDex.cards = cards.map { it.card }
        current.selreDex.saveDate = Date()
        current.selreDex.rowId = repository.saveDraft(current.selreDex, false)
        rebuildCards(current)
        guideData.value = current
    }

    /** Deletes the card of the given type and id; a cover is emptied instead. */
    fun deleteCard(type: Step.StepType, cardId: Int?, force: Boolean = false) {
        viewModelScope.launch {
            val current = guide ?: return@launch
            if (type == Step.StepType.COVER) {
                current.selreDex.cover = null
                current.selreDex.title = ""
                saveCards(current.cards.orEmpty())
            } else {
                val rest = current.cards.orEmpty().filterNot { it.card.rowId.toInt() == cardId }
                if (force || rest.size != current.cards.orEmpty().size) saveCards(rest)
            }
        }
    }

    fun insertCard(type: Step.StepType, index: Int) {
        viewModelScope.launch {
            val current = guide ?: return@launch
            val cards = current.cards.orEmpty().toMutableList()
            val card = LocalCardWithRelations().also { it.card = LocalCardEntity().apply { this.type = type } }
            cards.add(index.coerceIn(0, cards.size), card)
            stepIndex = index
            saveCards(cards)
        }
    }

    fun scrollToProductsCard() {
        stepIndex = guide?.cards.orEmpty().indexOfFirst { it.card.type == Step.StepType.PRODUCTS_V2 }.coerceAtLeast(0)
        guide?.let { rebuildCards(it) }
    }

    /** Deletes the draft and its files; the screen then closes. */
    fun deleteCurrentDraft() {
        viewModelScope.launch {
            guide?.let { current ->
                if (current.selreDex.rowId != 0L) repository.deleteGuide(current.selreDex.rowId)
                fileManager.deleteFileFromUri(java.io.File(fileManager.context.filesDir, title).path)
            }
            draftDeletedEvents.value = guide?.selreDex?.rowId
        }
    }

    /** Publishes the draft: its media are processed (publishStartEvents: the editor's progress dialog sends the guide once they are ready). */
    fun publish() {
        viewModelScope.launch {
            val id = guide?.selreDex?.rowId ?: run {
                publishErrorEvents.value = Unit
                return@launch
            }
            prepareForPublish(id)
        }
    }

    /** Marks the draft as published under remoteId once its files were moved. */
    suspend fun updateGuideAfterFileCleanup(remoteId: String, draft: SelreDexWithRelations) {
        draft.selreDex.remoteId = remoteId
        repository.saveDraft(draft.selreDex, true)
    }

    /** Keeps the product pictures of the draft's cards in its directory. */
    suspend fun downloadProductsPictures(force: Boolean) {
        val productIds = guide?.cards.orEmpty().flatMap { it.products.orEmpty() }.map { it.productId }
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { productDataStore.getCachedProducts(productIds) }.mapNotNull { ViewUtils.urlForSize(it?.media, ImageSize.MaxSize) }.forEach { url ->
            fileDownloader.downloadFile(url, forceDownload = force, dirName = title)
        }
    }

    /** Keeps the guide's music in the published guide's directory. */
    suspend fun downloadMusic(guideId: String) {
        guide?.selreDex?.musicUrl?.let { fileDownloader.downloadFile(it, dirName = guideId) }
    }

    fun loadFirstGuideStep() {
        stepIndex = 0
        guide?.let { rebuildCards(it) }
    }

    // AdvancedModeFragment's view of the guide
    /** True while a tool is open over the advanced editor's pager; swiping is off then. */
    val dirtyEvents = MutableLiveData<Boolean>()
    /** True pauses the advanced editor's current preview, false resumes it. */
    val busyState = MutableLiveData<Boolean>()
    /** True while the advanced editor waits for media work; it shows a loading dialog then. */
    val enabledEvents = MutableLiveData<Boolean>()
    /** A tool finished with the media of this id; the advanced editor waits for the media processor's job, if any. */
    val endTimeEvents = SingleEventLiveData<Long>()
    /** The advanced editor's page to show. */
    val progress = MutableLiveData<Int>()
    /** The page the advanced editor shows: 0 for the cover, else the card's orderno plus one. */
    var selectedIndex = 0
    private var processingCancelled = false

    @get:JvmName("advancedStorageDirName") val storageDirName: String get() = title
    @get:JvmName("advancedTheme") val theme: com.valrivel.data.models.ThemeModel get() = getTheme()
    val tracker get() = this
    val cardItems: List<GuideCreateItem> get() = cardsLiveData.value.orEmpty()

    fun track(event: app.analytics.event.AnalyticsEvent) = analyticsSender.analytics.dispatch(event)

    /**
     * The advanced editor's page of the editor's item at stepIndex: its pager lists only the step
     * and info cards (cover mode only the cover).
     */
    fun indexOfVisibleStep(mode: app.editor.advanced.CardMode, stepIndex: Int): Int =
        if (mode == app.editor.advanced.CardMode.Cover) 0
        else cardItems.take(stepIndex).count { it.cardType == Step.StepType.STEP || it.cardType == Step.StepType.INFO }

    /** The stored card of this type and orderno; null for the cover, which is no card. */
    fun getCardWithRelations(cardId: Int?): LocalCardWithRelations? =
        guide?.cards.orEmpty().firstOrNull { it.card.orderno == cardId }

    /** The media of the cover, or of the card of this type and orderno. */
    fun getCards(type: Step.StepType, cardId: Int?): List<LocalMediaEntity> =
        if (type == Step.StepType.COVER) listOfNotNull(guide?.selreDex?.cover?.getPreferredMedia())
        else getCardWithRelations(cardId)?.takeIf { it.card.type == type }?.card?.localMedia.orEmpty()

    /** Whether the media are all of one type (all pictures or all videos). */
    fun isSingleMediaType(media: List<LocalMediaEntity>): Boolean = media.map { it.type }.distinct().size == 1

    fun getMediaItems(type: Step.StepType, cardId: Int?): List<LocalMediaEntity>? = getCards(type, cardId).takeIf { it.isNotEmpty() }

    fun findMediaInfos(type: Step.StepType, cardId: Int?): List<MediaInfo> = getCards(type, cardId).mapNotNull { toMediaInfo(it) }

    fun getCardItem(type: Step.StepType, cardId: Int?, mediaId: Long): MediaInfo? =
        findMediaInfos(type, cardId).firstOrNull { it.mediaId == mediaId }

    fun toMediaInfo(media: LocalMediaEntity?, withDuration: Boolean = true): MediaInfo? = media?.let { entity ->
        mediaInfoOf(entity).also { info ->
            info.mediaId = entity.id
            if (withDuration && entity.type == app.guide.model.MediaType.Video) {
                info.durationMs = entity.localOriginalFileUri?.let { videoMetadataReader.getDurationMs(Uri.parse(it)) }
            }
        }
    }

    /** Stores a speed for one media of the card (all of them when mediaId is null), to be processed again, then runs onDone. */
    fun setStepSpeed(mediaId: Long?, type: Step.StepType, cardId: Int?, speed: Float, onDone: () -> Unit) {
        viewModelScope.launch {
            getCards(type, cardId).filter { mediaId == null || it.id == mediaId }.forEach {
                it.videoSpeed = speed
                markForProcessing(it)
            }
            storeCardMedia()
            onDone()
        }
    }

    /** Stores a voice-over for every media of the card (none when file is null), to be processed again, then runs onDone. */
    fun setVoiceOver(type: Step.StepType, cardId: Int?, file: java.io.File?, onDone: () -> Unit) {
        viewModelScope.launch {
            val cards = getCards(type, cardId)
            // Running processing is cancelled before the cards are reset and rewritten.
            mediaProcessor.cancelProcessing()
            cards.forEach { card ->
                dropProcessedFile(card, true)
                card.voiceOverUri = file?.let { f -> Uri.fromFile(f).toString() }
                card.position = 0
                if (card.type == app.guide.model.MediaType.Image) {
                    // Image cards always get a fixed speed of 4.0f.
                    card.videoSpeed = 4.0f
                }
                markForProcessing(card)
                // Without a voice-over file, cards with a speed change are processed silent
                card.isSilent = file == null && card.hasSpeedChange
            }
            storeCardMedia()
            onDone()
        }
    }

    internal suspend fun storeCardMedia() {
        val current = guide ?: return
        saveCards(current.cards.orEmpty())
    }

    /** Lists the cards again from the draft, so the screens showing them rebind. */
    fun refreshUI(rebuild: Boolean) {
        if (rebuild) guide?.let { rebuildCards(it) }
    }

    fun cancelProcessing() {
        viewModelScope.launch { mediaProcessor.cancelProcessing() }
    }

    fun markProcessingCancelled(cancelled: Boolean) {
        processingCancelled = cancelled
    }

    /** True while the trim tool holds several media of one card: their ranges are not shown then. */
    val warning = MutableLiveData<Boolean>()

    fun setWarning(show: Boolean) {
        warning.value = show
    }

    /** Downloads [sticker] and adds it to the media [mediaId] of the card; [onDone] gets whether it was added, and the media. */
    fun addSticker(mediaId: Long, type: Step.StepType, cardId: Int?, sticker: app.sticker.model.StickerMediaDescriptor,
                   onDone: (Boolean, LocalMediaEntity?) -> Unit) {
        viewModelScope.launch {
            val media = getCards(type, cardId).firstOrNull { it.id == mediaId }
            val file = fileDownloader.downloadFile(
                app.network.graphql.FileDownloadRequest(sticker.url, namingStrategy = sticker.localFileNamingStrategy, dirName = sticker.storageDirectory)
            )?.uri
            if (media != null && file != null) {
                // A full-screen sticker is the media's one overlay effect: it takes the place of the one before.
                media.stickers = media.stickers.orEmpty().filterNot { sticker.fullscreen && it.fullscreen } + app.selredex.entity.LocalStickerEntity(0, media.id, file.toString(),
                    sticker.extension, null, null, sticker.size.width, sticker.size.height, null, sticker.fullscreen)
                markForProcessing(media)
                storeCardMedia()
            }
            onDone(media != null && file != null, media)
        }
    }

    /** Deletes a sticker (Delete) or the full-screen effect (DeleteEffect) of the media [mediaId]. */
    fun handleStickerOperation(mediaId: Long, type: Step.StepType, cardId: Int?, operation: app.guide.model2.StickerOperation) {
        viewModelScope.launch {
            val media = getCards(type, cardId).firstOrNull { it.id == mediaId } ?: return@launch
            media.stickers = media.stickers.orEmpty().filterNot {
                when (operation.action) {
                    app.guide.model2.EditAction.DeleteEffect -> it.fullscreen
                    app.guide.model2.EditAction.Delete -> it.id == operation.sticker?.id
                    else -> false
                }
            }
            markForProcessing(media)
            storeCardMedia()
        }
    }

    /** Deletes the media [mediaId] from the card of the given type and id. */
    fun deleteMedia(type: Step.StepType, cardId: Int?, mediaId: Long) {
        viewModelScope.launch {
            getCardWithRelations(cardId)?.card?.localMedia?.removeAll { it.id == mediaId } ?: return@launch
            storeCardMedia()
        }
    }

    /** Makes a copy of the picked frame or image in the draft's folder the cover's still image, stores the draft and hands its MediaInfo to [onDone]. */
    fun applyCoverThumbnail(image: app.seek.data.SelectCoverImageData, onDone: (MediaInfo) -> Unit) {
        viewModelScope.launch {
            val current = guide ?: return@launch
            // The frame position in the prefix keeps copies of different frames apart.
            val filePrefix = if (image.isResource) "selected_" else "from_video_${image.framePositionMs}_"
            val coverUri = fileManager.copyFileToAppDir(image.type, image.uri, title, filePrefix) ?: return@launch
            // Only the extracted video frame is deleted, and only once it has been copied.
            if (!image.isResource) fileManager.deleteFileFromUri(image.uri.path)
            // The old still file is kept if it is also the cover video's thumbnail.
            current.selreDex.cover?.stillMedia?.localOriginalFileUri
                ?.takeIf { it != current.selreDex.cover?.videoMedia?.videoThumbnailFileUri }?.let(fileManager::deleteFileFromUri)
            val still = mediaOf(coverUri, image.type ?: "image/jpeg").apply { pageType = app.guide.model.GuideSection.Cover }
            current.selreDex.cover = app.guide.model.GuideCover(still, current.selreDex.cover?.videoMedia)
            storeCardMedia()
            toMediaInfo(still, false)?.let(onDone)
        }
    }

    /** Mutes or unmutes [items] (toggleMuted) and stores them. */
    fun setMuted(items: List<LocalMediaEntity>, muted: Boolean) {
        viewModelScope.launch { toggleMuted(items, muted) }
    }

    /** The running removal of a boomerang; a new one cancels it. */
    var selectJob: Job? = null

    fun findLocalMedia(type: Step.StepType, cardId: Int?, mediaId: Long?): LocalMediaEntity? =
        getCards(type, cardId).firstOrNull { it.id == mediaId }

    /** Takes the boomerang off the media [mediaId] of the card and stores it. */
    fun removeBoomerangEffect(type: Step.StepType, cardId: Int?, mediaId: Long): Job = viewModelScope.launch {
        val media = findLocalMedia(type, cardId, mediaId) ?: return@launch
        media.boomerang = false
        markForProcessing(media)
        storeCardMedia()
    }

    /** Makes the media [clipId] of the card a boomerang of [startMs] to [endMs] (boomerangEffectCoroutine); the boomerang tool then closes. */
    fun applyBoomerang(clipId: Long, type: Step.StepType, cardId: Int?, startMs: Long?, endMs: Long?): Job = viewModelScope.launch {
        boomerangEffectCoroutine(this@GuideCreateViewModel, type, cardId, clipId, startMs, endMs)
        loadingEvent.value = true
    }

    /** Stores the frame rate the media [mediaId] of the card plays at. */
    fun setStepOutputFps(mediaId: Long, type: Step.StepType, cardId: Int?, defaultFps: Int, outputFps: Int) {
        viewModelScope.launch {
            val media = findLocalMedia(type, cardId, mediaId) ?: return@launch
            media.outputFps = outputFps.takeIf { it != defaultFps }
            markForProcessing(media)
            storeCardMedia()
        }
    }

    /** The media was edited: it is processed again. */
    fun markForProcessing(media: LocalMediaEntity) {
        media.state = app.selredex.entity.MediaProcessingState.ToProcess
    }

    /** Drops the media's processed file, which no longer matches its edits. */
    fun dropProcessedFile(media: LocalMediaEntity, processed: Boolean) {
        if (processed) media.localProcessedFileUri = null
    }

    /** Puts [media] in place of the media that [event] replaces on its card, then stores the cards. */
    suspend fun addMedia(scope: CoroutineScope, media: List<Pair<Uri, String>>, alreadyInAppFiles: Boolean,
                         event: CreateUiEvent, save: Boolean, progressOffset: Int = 0) {
        val replaced = (event as? CreateUiEvent.ReplaceSelected)?.entity ?: return
        val card = guide?.cards.orEmpty().firstOrNull { c -> c.card.localMedia.any { it.id == replaced.id } } ?: return
        val at = card.card.localMedia.indexOfFirst { it.id == replaced.id }
        card.card.localMedia.removeAt(at)
        card.card.localMedia.addAll(at, media.map { (uri, type) -> mediaOf(copyIfNeeded(uri, type, alreadyInAppFiles), type) })
        if (save) storeCardMedia()
    }

    // voice-over / combine

    /** Fires once a boomerang is applied; the open boomerang tool closes on it. */
    val loadingEvent = SingleEventLiveData<Boolean>()
}
