/*
 * Backs a guide preview screen. It loads one guide by id or short code, then pages more guides
 * from the source feed in batches of ten, and turns a guide's cards into page models. Maps keyed
 * by guide id (guidesById, positionsByGuide, maxPositionsByGuide, cardsByGuide) hold the state
 * that these methods share, and plain and single-event LiveData carry results to the view.
 * loadNextGuideBatch does nothing until currentId is set, and onPlaybackEvent and
 * updatePlaybackVolume return early until buildCards has filled cardsByGuide for that guide. Taps
 * or ended playback advance a guide's page index; past the last page the screen is sent back or
 * handed the next guide id.
 */
package app.guide.preview

import android.graphics.Point
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.prefs.Data
import app.feed.position.FeedPositionSource
import app.files.FileManager
import app.guide.dto.PublishedGuide
import app.guide.dto.toMediaInfo
import app.guide.profile.api.GuideRepository
import app.impression.model.MetricsEventData
import app.impression.model.MetricsReporter
import app.impression.model.ObjectType
import app.impression.model.TriggerPlace
import app.media.player.MediaPreloader
import app.network.NetworkChecker
import app.prefs.AppPrefs
import app.prefs.CreatorsGuideEditor
import app.progress.LinkChecker
import app.rate.prompt.RatePromptPolicy
import com.google.gson.Gson
import app.guide.model2.Destination
import app.guide.model2.LoadState
import app.guide.model2.MediaInfo
import app.guide.model2.TitleModel
import app.guide.model2.Step
import app.guide.model2.ValrivelPreviewPageModel
import app.guide.model.LinkTarget
import app.guide.model.MediaType
import app.valrivel.model.Disclosure
import app.prefs.AutoplayEditor
import com.valrivel.data.models.User
import app.valrivel.model.ProductModel
import app.valrivel.model.ProductV2Instance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import timber.log.Timber

class ValrivelPreviewViewModel internal constructor(
    val guideRepository: GuideRepository,
    private val upNextGuidesRepository: FeedPositionSource,
    private val fileUtils: FileManager,
    val sessionStorage: AppPrefs,
    val metrics: MetricsReporter,
    val rateDialogTracker: RatePromptPolicy,
    internal val mediaPreloader: MediaPreloader,
    val gson: Gson,
    val connectivityChecker: NetworkChecker,
    private val affiliateLinksClassifier: LinkChecker,
) : BaseViewModel() {
    /**
     * The feed the preview was opened from, Initial until loadInitialDataForId sets it;
     * getFeedOffset reads its position and it is passed to both repository calls.
     */
    var guideFeed: Destination = Destination.Initial
    val guidesData = MutableLiveData<List<PublishedGuide>>()
    val guidesLive: LiveData<List<PublishedGuide>> = guidesData

    /**
     * mutableMapOf keeps insertion order, which loadNextGuideBatch relies on when it takes the
     * first guide; guidesData is always reposted from these values after a change.
     */
    val guidesById = mutableMapOf<String, PublishedGuide>()
    val positions = MutableLiveData<Map<String, Int>>()

    fun getGuide(guideId: String): PublishedGuide? = guidesById[guideId]
    /**
     * Null when the guide is not loaded or has no shareUrl; otherwise the url round-trips through
     * Uri.parse.
     */
    fun getGuideUrl(guideId: String): String? = guidesById[guideId]?.shareUrl?.let { Uri.parse(it)?.toString() }
    fun getGuideUser(guideId: String): User? = guidesById[guideId]?.user

    /**
     * The position inside the source feed for destinations that carry one, 0 for Initial and any
     * other destination; e.g. Home with position 5 gives 5.
     */
    fun getFeedOffset(): Int {
        return when (guideFeed) {
            is Destination.Home -> (guideFeed as Destination.Home).position
            is Destination.Search -> (guideFeed as Destination.Search).position
            is Destination.Profile -> (guideFeed as Destination.Profile).position
            is Destination.Saved -> (guideFeed as Destination.Saved).position
            is Destination.History -> (guideFeed as Destination.History).position
            is Destination.HashtagTop -> (guideFeed as Destination.HashtagTop).position
            is Destination.HashtagRecent -> (guideFeed as Destination.HashtagRecent).position
            else -> DEFAULT_VALUE
        }
    }

    val positionsLive: LiveData<Map<String, Int>> = positions
    /**
     * Current page index per guide; posted to the view through positions.
     */
    val positionsByGuide = mutableMapOf<String, Int>()
    /**
     * Furthest page index ever saved per guide, kept up by saveGuidePosition even when the current
     * index moves back.
     */
    val maxPositionsByGuide = mutableMapOf<String, Int>()

    private val userData = MutableLiveData<User>()
    val user: LiveData<User> = userData

    val watchTimeData = MutableLiveData<Pair<String, Long>>()
    val watchTime: LiveData<Pair<String, Long>> = watchTimeData
    private val cardTypeData = MutableLiveData<Pair<String, Step.StepType>>()
    val cardType: LiveData<Pair<String, Step.StepType>> = cardTypeData

    /**
     * Starts at 0.1; updatePlaybackVolume switches it between 0.1 and 0.2.
     */
    private val volumeData = MutableLiveData<Float>().apply { value = 0.1f }
    val volumeLive: LiveData<Float> = volumeData

    val nextGuideIdData = MutableLiveData<String?>()
    /**
     * distinctUntilChanged keeps a repeated post of the same id from notifying observers again.
     */
    val nextGuideId: LiveData<String?> = nextGuideIdData.distinctUntilChanged()

    val hashtagData = MutableLiveData<String?>()
    val hashtag: LiveData<String?> = hashtagData.distinctUntilChanged()

    private val productClickData = MutableLiveData<ProductTextClickData>()
    val productClick: LiveData<ProductTextClickData> = productClickData

    private val productDetailData = MutableLiveData<Disclosure>()
    val productDetail: LiveData<Disclosure> = productDetailData

    val likeStateEvents = SingleEventLiveData<LikeState>()
    val bookmarkStateEvents = SingleEventLiveData<Pair<String, Boolean>>()
    val navigateEvents = SingleEventLiveData<String>()
    val shareEvents = SingleEventLiveData<String>()
    val pauseEvents = SingleEventLiveData<Pair<String, Boolean>>()
    val snackbarEvents = SingleEventLiveData<String>()
    val navigateBackEvents = SingleEventLiveData<Unit>()
    val productTextClickEvents = SingleEventLiveData<ValrivelPreviewActivity.PreviewTab>()
    val rateDialogEvents = SingleEventLiveData<Unit>()
    var rateDialogShown = SingleEventLiveData<Boolean>()
    val loadingEvents = SingleEventLiveData<Boolean>()

    var currentId: String? = null
    var currentShortCode: String? = null
    /**
     * Set once a batch comes back short or empty, after which loadNextGuideBatch stops fetching.
     */
    private var allGuidesLoaded = false
    /**
     * When true, finishing the last page stores CreatorsGuideEditor(true) before navigating back.
     */
    var requiresLogin = false
    /**
     * Read from the AUTOPLAY preference, default true; only when set does ended playback advance
     * the page.
     */
    var autoPlay = false
    var lastRateTrigger: TriggerPlace = TriggerPlace.NoPlace
    /**
     * Last guide passed to onGuideLoaded and the default target of postPauseEvent.
     */
    var lastGuideId: String? = null

    /**
     * Filled by buildCards and cleared by cancelJobs.
     */
    val cardsByGuide = mutableMapOf<String, List<ValrivelPreviewPageModel>>()
    private var loadJob: Job? = null
    var nextBatchJob: Job? = null
    var toggleJob: Job? = null

    val seenGuideIds = hashSetOf<String>()
    private var firstLoadNotified = false

    /**
     * Guides received from batches so far, added to the feed offset to pick the next page.
     */
    var loadedCount = 0

    val loadState = MutableLiveData<LoadState>()

    /**
     * Records the guide as the last one, preloads covers of unpublished guides, saves the feed
     * position and posts the guide's user.
     */
    fun onGuideLoaded(
        guide: PublishedGuide,
        position: Int?,
    ) {
        lastGuideId = guide.guideId
        // Only an explicit false enters here; a null published flag does not. All running preloads
        // are cancelled first.
        if (guide.published == false) {
            mediaPreloader.cancelAll()
            val isHistoryFeed = guideFeed is Destination.History

            // Skips the cover preload when runningJobs already holds a job under this guide id, so
            // one guide never gets two.
            if (!mediaPreloader.runningJobs.containsKey(guide.guideId)) {
                mediaPreloader.runningJobs[guide.guideId] = mediaPreloader.launch(mediaPreloader.ioDispatcher) {
                    guide.covers?.videoMedia?.let { mediaPreloader.preloadVideoMedia(it) }
                }
            }
        }

        // Saves the absolute feed index, e.g. offset 5 and position 2 store 7; a null position
        // saves nothing.
        position?.let {
            val page = getFeedOffset() + it
            upNextGuidesRepository.savePosition(guideFeed, page)
        }
        userData.postValue(guide.user)
    }

    /**
     * State is stored before the IO launch so later calls see the feed and flags; the job is kept
     * in loadJob so cancelJobs can stop it.
     */
    fun loadInitialDataForId(
        guideId: String,
        isCreatorsGuide: Boolean,
        type: Destination,
    ) {
        currentId = guideId
        this.requiresLogin = isCreatorsGuide
        autoPlay = sessionStorage.preferences.getBoolean("AUTOPLAY", true)
        guideFeed = type

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            fetchInitialGuide {
                guideRepository.getGuideById(guideId)
            }
        }
    }

    /**
     * Leaves currentId and guideFeed as they are, so the feed offset and batch loading use
     * whatever values they already hold.
     */
    fun loadInitialDataForShortCode(shortCode: String) {
        currentShortCode = shortCode
        autoPlay = sessionStorage.preferences.getBoolean("AUTOPLAY", true)
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            fetchInitialGuide {
                guideRepository.getGuideByShortCode(shortCode)
            }
        }
    }

    /**
     * Runs off the main thread, which is why results go out through postValue. Loading is posted
     * first and Loaded last, on success and failure alike.
     */
    suspend fun fetchInitialGuide(fetch: suspend () -> Data<PublishedGuide>) {
        loadState.postValue(LoadState.Loading)
        val result = fetch()
        // A result with no error and null data changes nothing except the load state.
        if (!result.hasError) {
            result.data?.let { g ->
                guidesById.clear()
                guidesById[g.guideId] = g
                guidesData.postValue(guidesById.values.toList())
                saveGuidePosition(g.guideId, 0)
                userData.postValue(g.user)
                positions.postValue(positionsByGuide)
                // A null position means no feed position is saved for the initial guide.
                onGuideLoaded(g, null)
            }
        }
        result.onError {
            // Errors are shown only while connected; offline failures pass silently.
            if (connectivityChecker.isConnected()) {
                // postError sets LiveData values, which is only allowed on the main thread.
                withContext(Dispatchers.Main) { postError(it) }
            }
        }
        loadState.postValue(LoadState.Loaded)
    }

    suspend fun loadNextGuideBatch() {
        Timber.d("Loaded all: $allGuidesLoaded")
        if (allGuidesLoaded) {
            return
        }

        val guideId = currentId ?: return
        // One past the guides already held, e.g. Home position 5 with nothing loaded asks for 6,
        // and after ten guides asks for 16.
        val page = getFeedOffset() + loadedCount + 1

        val result = upNextGuidesRepository.fetchItems(
            feed = guideFeed,
            offset = page,
            limit = 10
        )
        result.onData { guides ->
            loadedCount += guides.size
            guides.forEach {
                guidesById[it.guideId] = it
                // Each new guide starts at page 0; a kept maximum from an earlier visit survives.
                saveGuidePosition(it.guideId, DEFAULT_VALUE)
            }
            // The first key in insertion order, which after an initial fetch is that initial
            // guide.
            currentId = guidesById.values.first().guideId
            val covers = guides.mapNotNull { it.covers?.videoMedia }
            // Cover preloads here are not stored in runningJobs, so onGuideLoaded's duplicate
            // check does not see them.
            covers.forEach { cover ->
                mediaPreloader.launch(mediaPreloader.ioDispatcher) { mediaPreloader.preloadVideoMedia(cover) }
            }

            guidesData.postValue(guidesById.values.toList())
            // A short batch ends paging, e.g. 7 guides sets it, 10 allows another fetch.
            allGuidesLoaded = guides.size < 10
        }
        result.onEmpty {
            allGuidesLoaded = true
        }
    }

    /**
     * Acts only on Tap, or on PlaybackEnded while autoPlay is on, and only for guides whose cards
     * were built.
     */
    fun onPlaybackEvent(
        guideId: String?,
        event: PlaybackTrigger,
    ) {
        guideId ?: return
        val items = cardsByGuide[guideId] ?: return
        val currentPosition = positionsByGuide[guideId] ?: 0
        // Capped at the last index, e.g. with 4 pages position 2 moves to 3, while position 3
        // counts as the last playback.
        val nextPosition = (currentPosition + 1).coerceAtMost(items.size - 1)
        val isLastPlayback = currentPosition == items.size - 1
        if (event == PlaybackTrigger.Tap || (event == PlaybackTrigger.PlaybackEnded && autoPlay)) {
            // On the last page, the creators-guide case, then a short-code load, then the guide
            // matching currentId all send the screen back; any other guide has its own id posted
            // to nextGuideIdData and the hashtag cleared.
            if (isLastPlayback) {
                if (requiresLogin) {
                    sessionStorage.edit(CreatorsGuideEditor(true))
                    navigateBackEvents.postValue(Unit)
                    return
                }
                if (currentShortCode != null) {
                    navigateBackEvents.postValue(Unit)
                    return
                }
                if (guideId == currentId) {
                    navigateBackEvents.postValue(Unit)
                } else {
                    nextGuideIdData.postValue(guideId)
                    hashtagData.postValue(null)
                }
            } else {
                saveGuidePosition(guideId, nextPosition)
                positions.postValue(positionsByGuide)
            }
        }
    }

    /**
     * Fires at most once per view model; the 150 ms delay runs in viewModelScope and is cancelled
     * with it.
     */
    fun notifyAboutFirstGuideLoaded() {
        if (!firstLoadNotified) {
            firstLoadNotified = true
            viewModelScope.launch {
                delay(150)
                rateDialogEvents.postValue(Unit)
            }
        }
    }

    /**
     * Keeps the larger of the old maximum and the new index, e.g. max 4 and a save of 0 leave max
     * 4 and current 0.
     */
    fun saveGuidePosition(
        guideId: String,
        position: Int,
    ) {
        val max = maxPositionsByGuide[guideId] ?: position
        maxPositionsByGuide[guideId] = max.coerceAtLeast(position)
        positionsByGuide[guideId] = position
    }

    /**
     * A null pageId is ignored; otherwise the click is posted and the last guide paused.
     */
    fun onProductTextClick(
        pageId: String?,
        productV2Instance: ProductV2Instance,
        point: Point?,
    ) {
        pageId ?: return
        productClickData.postValue(ProductTextClickData(pageId, productV2Instance, point))
        postPauseEvent(true)
    }

    /**
     * Nothing is posted when neither an id nor lastGuideId is available.
     */
    fun postPauseEvent(paused: Boolean, guideId: String? = lastGuideId) {
        if (guideId != null) {
            pauseEvents.postValue(Pair(guideId, paused))
        }
    }

    // Rewrites remote media addresses to locally cached files when available.
    fun localizeMedia(media: MediaInfo?) {
        // Each address is replaced only when findExistingFile returns a match; the thumbnail is
        // stored back as a string.
        media?.uri?.let { uri ->
            fileUtils.findExistingFile(uri.toString())?.let { media.uri = it }
        }
        media?.thumbnailUri?.let { url ->
            fileUtils.findExistingFile(url, isThumb = true)?.let { media.thumbnailUri = it.toString() }
        }
    }

    /**
     * Changes the page in place and returns the same object. Cover media and media already on a
     * file scheme are left alone, while every product's media is localized.
     */
    fun resolveCardUris(page: ValrivelPreviewPageModel?): ValrivelPreviewPageModel? {
        if (page != null) {
            if (page.type != Step.StepType.COVER) {
                val media = page.media
                if (media != null && media.uri?.scheme != "file") {
                    localizeMedia(page.media)
                }
            }
            page.products?.forEach { localizeMedia(it.media) }
        }
        return page
    }

    /**
     * The page at the guide's current index gets 0.1 when its media has a uri and is not an image,
     * and 0.2 otherwise; no page means no post.
     */
    fun updatePlaybackVolume(guideId: String) {
        val position = positionsByGuide[guideId] ?: 0
        val page = cardsByGuide[guideId]?.getOrNull(position) ?: return
        val playable = page.media?.uri != null
        if (page.media?.originalType != MediaType.Image && playable) {
            volumeData.postValue(0.1f)
        } else {
            volumeData.postValue(0.2f)
        }
    }

    fun toggleLikeState(guideId: String) {
        // The guide is captured before launch, so the flip uses the cached state, where a null
        // liked counts as not liked.
        val guide = guidesById[guideId] ?: return
        // Outlives the screen so a like still reaches the server; runs on the main thread, which
        // alone touches guidesById.
        GlobalScope.launch(Dispatchers.Main) {
            val update = guide.liked != true
            // The event goes out before the request finishes; only a returned guide replaces the
            // cached one.
            likeStateEvents.postValue(LikeState(guideId, update, guide.creatorId))
            guideRepository.setLiked(guideId, update)
                .onData {
                    guidesById[guideId] = it
                    guidesData.postValue(guidesById.values.toList())
                }
        }
    }

    /**
     * Posts a person impression for the viewed profile; nothing is sent when there is no current
     * user id.
     */
    fun trackProfileViewed(profileUserId: String) {
        val entry: TriggerPlace = TriggerPlace.Guide(false, false)
        if (entry != TriggerPlace.NoPlace) {
            metrics.currentUserId()?.let {
                val event = MetricsEventData(
                    eventType = entry.impression,
                    personId = it,
                    objectType = ObjectType.person,
                    objectId = profileUserId,
                )
                metrics.postEvent(event)
            }
        }
    }

    /**
     * Clearing cardsByGuide makes playback and volume calls return early until buildCards runs
     * again; loaded guides stay.
     */
    fun cancelJobs() {
        loadJob?.cancel()
        nextBatchJob?.cancel()
        toggleJob?.cancel()
        cardsByGuide.clear()
    }

    /**
     * Preloads are cancelled before the base class clears the rest.
     */
    override fun onCleared() {
        mediaPreloader.cancelAll()
        super.onCleared()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    data class ProductTextClickData(
        val pageId: String,
        val product: ProductV2Instance,
        val position: Point?,
    )

    data class LikeState(
        val guideId: String,
        val liked: Boolean,
        val emoji: String?,
    )

    /**
     * Returns an empty list and leaves the cache untouched for an unknown guide. Otherwise it
     * starts with a cover page whose id is "0" and whose stepCount counts every card, filtered or
     * not.
     */
    fun buildCards(guideId: String): List<ValrivelPreviewPageModel> {
        val guide = guidesById[guideId] ?: return emptyList()
        val items = ArrayList<ValrivelPreviewPageModel>()
        val coverMedia = guide.covers?.getPreferredMedia()?.toMediaInfo()
        val cardCount = guide.cards?.size ?: 0
        items.add(
            ValrivelPreviewPageModel(
                pageId = "0",
                type = Step.StepType.COVER,
                title = TitleModel(guide.subtitle),
                media = coverMedia,
                products = null,
                stepCount = cardCount,
                theme = guide.theme,
            )
        )
        val cards = guide.cards
        if (cards != null) {
            // Cards without media are dropped unless they are PRODUCTS_V2 cards.
            val visibleCards = cards.filter { it.media != null || it.type == Step.StepType.PRODUCTS_V2 }
            for (card in visibleCards) {
                // Ordinal 1 marks the products card, which collects the products of the whole guide.
                if (card.type?.ordinal != 1) {
                    // Only cards whose type has ordinal 3 carry their stepNumber; other pages get
                    // null.
                    val number = if (card.type?.ordinal == 3) card.stepNumber else null
                    // A card with a null type produces no page.
                    val type = card.type ?: continue
                    val text = TitleModel(card.text ?: "", card.products)
                    val media = card.media?.toMediaInfo()
                    val attachments = ArrayList<LinkTarget>()
                    // The place link comes before the linked-place link when both exist.
                    card.place?.let { attachments.add(LinkTarget.Guide(it)) }
                    card.linkedPlace?.let { attachments.add(LinkTarget.Place(it)) }
                    val productCount = card.products?.size ?: 0
                    items.add(
                        ValrivelPreviewPageModel(
                            pageId = card.cardId,
                            type = type,
                            title = text,
                            media = media,
                            currentStep = number,
                            theme = guide.theme,
                            linkedActions = attachments,
                            productCount = productCount,
                        )
                    )
                    continue
                }

                val regularProducts = ArrayList<ProductV2Instance>()
                val v2Products = ArrayList<ProductV2Instance>()
                // Reads every card of the guide, not only the visible ones, so each products page
                // lists the products of the whole guide, with regular-card products ahead of
                // PRODUCTS_V2 ones.
                guide.cards?.forEach { other ->
                    if (other.type?.isRegularCard() == true) {
                        other.products?.let { regularProducts.addAll(it) }
                    } else if (other.type == Step.StepType.PRODUCTS_V2) {
                        other.products?.let { v2Products.addAll(it) }
                    }
                }
                val productItems = (regularProducts + v2Products).map { instance ->
                    val libraryProduct = instance.libraryProduct
                    val media = libraryProduct?.media?.toMediaInfo()
                    ProductModel(
                        libraryProduct?.name ?: "",
                        instance.quantity,
                        instance.units,
                        libraryProduct?.url,
                        libraryProduct?.linkText,
                        media,
                        instance.range,
                    )
                }
                items.add(
                    ValrivelPreviewPageModel(
                        pageId = card.cardId,
                        type = Step.StepType.PRODUCTS_V2,
                        products = productItems,
                        theme = guide.theme,
                    )
                )
            }
        }
        /**
         * Later playback and volume calls read this cached list.
         */
        cardsByGuide[guideId] = items
        return items
    }

    /** The pages of a guide, built from its cards. */
    fun getGuideSteps(guideId: String): List<ValrivelPreviewPageModel> = buildCards(guideId)

    fun updateGuideAutoplay(guideId: String, enabled: Boolean) {
        // Persists the setting, and loadingEvents receives its inverse; setting value directly
        // requires the main thread.
        autoPlay = enabled
        sessionStorage.edit(AutoplayEditor(enabled))
        loadingEvents.value = !enabled
    }

    /** Shows the disclosure the products' links call for. */
    fun verifyDisclosure(products: List<ProductModel>) {
        // Products without a link are left out before classifying; the result is set directly, so
        // this runs on the main thread.
        productDetailData.value = affiliateLinksClassifier.classify(products.mapNotNull { it.link })
    }
}
