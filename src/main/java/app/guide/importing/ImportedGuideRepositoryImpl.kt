package app.guide.importing

import android.net.Uri
import app.files.FileManager
import app.guide.model.GuideCover
import app.guide.model.GuideSection
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.network.graphql.GraphQlExecutor
import app.network.graphql.getGuideFromStructuredData
import app.prefs.Data
import app.prefs.ServiceException
import app.product.repository.LibraryProductParams
import app.product.repository.ProductDataStore
import app.product.repository.ProductRepository
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.LocalProductV2InstanceEntity
import app.selredex.entity.SelreDexEntity
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor

/**
 * Imports a web page's guide (its schema.org HowTo or Recipe, read by the server's
 * getGuideFromStructuredData) into the draft whose row id is given: its title when the draft has
 * none, its cover, one step card a page step with the step's media downloaded into the draft's
 * directory, and a products card with the page's supplies or ingredients as library products.
 * Each stored section is reported, so the editor reloads the draft as it grows.
 */
class ImportedGuideRepositoryImpl(
    private val graphQlExecutor: GraphQlExecutor,
    private val guideRepository: GuideRepository,
    private val fileManager: FileManager,
    private val fileDownloader: FileDownloader,
    private val metadataReader: VideoMetadataReader,
    private val thumbnailExtractor: VideoThumbnailExtractor,
    private val mediaProcessor: MediaProcessor,
    private val productRepository: ProductRepository,
    private val productDataStore: ProductDataStore,
) : ImportGuideService {

    override suspend fun fetchImportGuideProgress(draftId: Long?, url: String, onProgress: (ImportGuideProgress) -> Unit): Data<SelreDexEntity> {
        onProgress(ImportGuideProgress(0f, WAITING, false))
        val result = graphQlExecutor.exceptionHandler { graphQlExecutor.getGuideFromStructuredData(url) }
        val imported = result.data
        if (imported == null) {
            onProgress(ImportGuideProgress(0f, FAILED, false))
            return Data(error = result.error ?: ServiceException(ServiceException.ErrorType.GENERIC_ERROR))
        }
        val stored = draftId?.let { guideRepository.getGuide(it) }
        val draft = stored?.selreDex ?: SelreDexEntity()
        val cards = stored?.cards.orEmpty().map { it.card }.toMutableList()
        val steps = imported.cards.orEmpty().filterNotNull()
        val sections = steps.size + 2f

        if (draft.title.isBlank()) draft.title = imported.title.orEmpty()
        imported.coverUrl?.let { media(it, "image", draft) }?.let {
            it.pageType = GuideSection.Cover
            draft.cover = GuideCover(it, null)
        }
        save(draft, cards)
        onProgress(ImportGuideProgress(1 / sections, FIRST_SECTION, true))

        steps.forEachIndexed { index, step ->
            cards += LocalCardEntity().apply {
                type = Step.StepType.STEP
                title = step.title
                step.mediaUrl?.let { media(it, step.mediaType, draft) }?.let { localMedia = mutableListOf(it) }
            }
            save(draft, cards)
            onProgress(ImportGuideProgress((index + 2) / sections, FIRST_SECTION + index + 1, true))
        }

        val ingredients = imported.products.orEmpty().filterNotNull().filter { it.isNotBlank() }.mapNotNull { productRepository.getProductDetails(it) }
        if (ingredients.isNotEmpty()) {
            val products = productDataStore.getProductsByFilters(ingredients.map { LibraryProductParams(it.ingredient) }).data.orEmpty()
            cards += LocalCardEntity().apply {
                type = Step.StepType.PRODUCTS_V2
                productInstances = products.zip(ingredients) { product, ingredient ->
                    LocalProductV2InstanceEntity(localCardId = 0, productId = product.id, description = product.name, quantity = ingredient.quantity, units = ingredient.unit)
                }
            }
            save(draft, cards)
        }
        onProgress(ImportGuideProgress(1f, FINISHED, true))
        return Data(draft)
    }

    /** The file at url, downloaded into the draft's directory, as the media of a card. */
    private suspend fun media(url: String, type: String?, draft: SelreDexEntity): LocalMediaEntity? {
        val uri: Uri = fileDownloader.downloadFile(url, dirName = draft.localId)?.uri ?: return null
        return LocalMediaEntity().apply { setMediaSource(uri, if (type == "video") "video/mp4" else "image/jpeg") }
    }

    private suspend fun save(draft: SelreDexEntity, cards: List<LocalCardEntity>) {
        cards.forEachIndexed { index, card -> card.orderno = index + 1 }
        draft.cards = cards
        draft.rowId = guideRepository.saveDraft(draft, false)
    }

    private companion object {
        // ImportGuideProgress's step index: 1 finished, 2 waiting, 3 failed, 4 and up a section.
        const val FINISHED = 1
        const val WAITING = 2
        const val FAILED = 3
        const val FIRST_SECTION = 4
    }
}
