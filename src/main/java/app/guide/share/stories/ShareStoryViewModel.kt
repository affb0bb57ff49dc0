/*
 * Builds the ordered page list for sharing a guide as a story: a cover page, then product sections
 * and step or info pages from the guide's cards, then an end card with the user's social handles.
 * The list is published through products. init stores its arguments and sets storageDirName, then
 * initData loads the guide in viewModelScope. resolveMediaUrl picks each page's image and may
 * extract a video thumbnail into storageDirName, so that field must be set before initData reaches
 * any video media.
 */
package app.guide.share.stories

import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.files.FileManager
import app.guide.model.MediaType
import app.guide.model2.ImageSize
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.LocalProductV2InstanceWrapper
import app.selredex.entity.ThemeEntity
import app.prefs.AppPrefs
import app.remote.config.RemoteConfigSource
import app.product.repository.ProductDataStore
import app.social.SocialNetwork
import app.util.ViewUtils
import app.video.ffmpeg.VideoThumbnailExtractor
import com.valrivel.data.models.User
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareStoryViewModel(
    private val selreDexRepository: GuideRepository,
    private val transitionDurationRepository: RemoteConfigSource,
    private val productRepository: ProductDataStore,
    private val videoThumbnailExtractor: VideoThumbnailExtractor,
    private val sessionStorage: AppPrefs,
    private val fileManager: FileManager,
) : BaseViewModel() {

    var tempFileNames: ArrayList<String>? = null
    /**
     * The folder of video thumbnails that resolveMediaUrl makes; init sets it to the guide id
     * before initData runs.
     */
    lateinit var storageDirName: String

    /**
     * Despite the name, this holds every page (cover, product sections, steps, end card), and it
     * is set once at the end of each initData run.
     */
    private val _products = MutableLiveData<List<StoryThumbnailData>>()
    val products: LiveData<List<StoryThumbnailData>> get() = _products

    val mutableVideoFile = MutableLiveData<File>()
    val videoFile: LiveData<File> get() = mutableVideoFile

    /** Keeps the rendered story files (one a page) and builds the pages for the guide. */
    fun init(guideId: String, storyFiles: ArrayList<String>?, user: User?) {
        tempFileNames = storyFiles
        // Video thumbnails go to the guide's own folder, as the story pages' storageDirName.
        storageDirName = guideId
        // Must follow the storageDirName assignment, because resolveMediaUrl reads it while
        // building pages.
        initData(guideId, user)
    }

    fun initData(guideId: String, user: User?) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared, and the
        // final LiveData assignment happens on the main thread.
        viewModelScope.launch {
            val guideData = selreDexRepository.findGuideByRemoteId(guideId)
            val dividers = transitionDurationRepository.getDividers()
            // A missing guide posts nothing, so observers keep whatever list they had before.
            if (guideData == null) return@launch

            val selreDex = guideData.selreDex
            val cover = selreDex.cover
            val data = mutableListOf<StoryThumbnailData>()

            // The cover page always comes first; a null cover or still media gives a null
            // imageUri.
            data.add(
                StoryThumbnailData(
                    imageUri = resolveMediaUrl(cover?.stillMedia),
                    text = selreDex.title,
                    cardType = Step.StepType.COVER,
                    theme = selreDex.theme,
                )
            )
            // index counts every card, including skipped types. Cards [PRODUCTS_V2, STEP]
            // therefore give the step page cardIndex 2, not 1.
            guideData.cards?.forEachIndexed { index, card ->
                val cardEntity = card.card
                when (cardEntity.type) {
                    Step.StepType.PRODUCTS_V2 -> {
                        // When the guide is not enabled, product cards add no pages at all.
                        if (selreDex.enabled) {
                            val items = card.products.orEmpty()
                            val productChunkSize = dividers.products

                            // The product lookup and mapping run on Dispatchers.Default; the
                            // resulting list comes back to the coroutine's own dispatcher.
                            val products = withContext(Dispatchers.Default) {
                                // Ids are deduplicated before the cache lookup, but each item in
                                // the card still yields its own row. Null cache results are
                                // dropped before indexing by id.
                                val productIds = items.map { it.productId }
                                val libraryProducts =
                                    productRepository.getCachedProducts(productIds.toSet().toList()).filterNotNull()
                                        .associateBy { it.id }

                                items
                                    .map {
                                        LocalProductV2InstanceWrapper(
                                            productInstance = it,
                                            libraryProduct = libraryProducts[it.productId]
                                        )
                                    }.filter { !it.libraryProduct?.name.isNullOrBlank() }
                                    .map {
                                        val model = it.productInstance
                                        val productMedia = it.libraryProduct?.media
                                        val largeImage = productMedia?.let { media ->
                                            ViewUtils.urlForSize(
                                                media,
                                                ImageSize.MaxSize
                                            )
                                        }
                                        // Only a file already present under "products" is used;
                                        // otherwise the row's imageUri is null.
                                        val largeImageUri = largeImage?.let { url ->
                                            fileManager.findExistingFile(
                                                url,
                                                "products"
                                            )
                                        }
                                        StoryProductThumbnailData(
                                            imageUri = largeImageUri?.toString(),
                                            name = it.libraryProduct?.name.orEmpty(),
                                            quantity = model.quantity,
                                            units = model.units,
                                        )
                                    }
                            }

                            // Splits products into sections of productChunkSize, which must be
                            // positive; zero makes % throw ArithmeticException. Example: size 3
                            // with 7 products flushes at pos 3 (index 0) and pos 6 (index 1), and
                            // the tail gives 6 / 3 = 2, so sections 1, 2 and 3. At pos 0 the empty
                            // chunk is skipped.
                            var chunk = ArrayList<StoryProductThumbnailData>()
                            products.forEachIndexed { pos, item ->
                                if (pos % productChunkSize == 0) {
                                    // The chunk being flushed ends at pos - 1
                                    val sectionIndex = (pos - 1) / productChunkSize
                                    addProductsSection(data, chunk, selreDex.theme, sectionIndex)
                                    // Reusing and clearing chunk works only because
                                    // addProductsSection copies the rows into a new list.
                                    chunk.clear()
                                }
                                chunk.add(item)
                            }
                            // When products is empty, lastIndex is -1 and -1 / size truncates to
                            // 0. chunk is then empty, so no section is added.
                            val sectionIndex = products.lastIndex / productChunkSize
                            addProductsSection(data, chunk, selreDex.theme, sectionIndex)
                        }
                    }

                    // type is non-null in this branch because it matched a constant, so the !!
                    // below cannot fail.
                    Step.StepType.STEP, Step.StepType.INFO -> {
                        data.add(
                            StoryThumbnailData(
                                imageUri = resolveMediaUrl(cardEntity.getFirstMedia()),
                                text = cardEntity.title,
                                cardType = cardEntity.type!!,
                                theme = selreDex.theme,
                                cardIndex = index + 1,
                                stepNumber = cardEntity.stepNumber,
                            )
                        )
                    }

                    else -> {}
                }
            }


            // An explicit user takes precedence over the stored session user; with neither, there
            // is no end card.
            val currentUser = user ?: sessionStorage.getUser()
            if (currentUser != null) {
                // The Valrivel handle is always first and is added without a blank check; the
                // others are kept only when not blank.
                val socialHandles = arrayListOf(
                    StorySocialHandleThumbnailData(
                        socialType = SocialNetwork.Valrivel,
                        value = currentUser.username
                    )
                )
                // mutableMapOf keeps insertion order, so handles appear in the listed order after
                // the Valrivel entry.
                mutableMapOf(
                    SocialNetwork.Instagram to currentUser.instagram,
                    SocialNetwork.Youtube to currentUser.youtube,
                    SocialNetwork.Facebook to currentUser.facebook,
                    SocialNetwork.Pinterest to currentUser.pinterest,
                    SocialNetwork.Tiktok to currentUser.tiktok,
                    SocialNetwork.Twitter to currentUser.twitter,
                    SocialNetwork.Snapchat to currentUser.snapchat,
                ).forEach { (key, value) ->
                    if (!value.isNullOrBlank()) {
                        socialHandles.add(
                            StorySocialHandleThumbnailData(
                                socialType = key,
                                value = value
                            )
                        )
                    }
                }
                // The end card reuses the cover's image.
                data.add(
                    StoryThumbnailData(
                        imageUri = resolveMediaUrl(cover?.stillMedia),
                        text = currentUser.name,
                        cardType = Step.StepType.END_CARD,
                        theme = selreDex.theme,
                        socialHandles = socialHandles,
                    )
                )
            }

            // The list is set once, after all cards and the end card, so observers never see a
            // partial list.
            _products.value = data
        }
    }

    /**
     * Section numbers restart at 1 for each product card, because sectionIndex comes from
     * positions within that card's product list.
     */
    private fun addProductsSection(
        data: MutableList<StoryThumbnailData>,
        products: List<StoryProductThumbnailData>,
        theme: ThemeEntity?,
        sectionIndex: Int,
    ) {
        // An empty chunk adds no page, which covers the first flush at pos 0 and an empty product
        // list.
        if (products.isNotEmpty()) {
            // The rows are copied into a fresh list so that the caller's later chunk.clear() does
            // not empty this page.
            val details = ArrayList<StoryProductThumbnailData>()
            details.addAll(products)
            data.add(
                StoryThumbnailData(
                    cardType = Step.StepType.PRODUCTS_V2,
                    theme = theme,
                    cardIndex = sectionIndex + 1,
                    products = details,
                )
            )
        }
    }

    /**
     * For video or voice-over media, returns the cached thumbnail URI or else extracts one from
     * the original file into storageDirName. That path requires localOriginalFileUri whenever no
     * thumbnail is cached. Other media prefer the edited file over the original, and null media
     * gives null.
     */
    private fun resolveMediaUrl(media: LocalMediaEntity?): String? {
        return when {
            // media!! cannot fail here, since either condition is true only for non-null media.
            media?.type == MediaType.Video || media?.hasVoiceOver == true -> media!!.videoThumbnailFileUri
                ?: videoThumbnailExtractor.extractThumbnail(
                    media.localOriginalFileUri?.toUri()!!,
                    storageDirName = storageDirName
                )?.toString()

            else -> media?.localEditedFileUri
                ?: media?.localOriginalFileUri
        }
    }

}
