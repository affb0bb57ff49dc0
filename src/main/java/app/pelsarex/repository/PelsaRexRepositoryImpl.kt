/*
 * Collects a draft's media into per-card lists and flattens them into URI lists for different
 * uses. getAllMedia is the shared path, and every URI collector calls it with products excluded.
 * Only getProductsMedia touches the DAO, and it does so on the IO dispatcher. The class keeps no
 * state besides the DAO.
 */
package app.pelsarex.repository

import android.net.Uri
import app.guide.dao.SelreDexDao
import app.guide.model2.ImageSize
import app.guide.model2.Step
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalMediaEntity
import app.util.getUrlForSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PelsaRexRepositoryImpl(
    private val draftDao: SelreDexDao
) : PelsaRexRepository {

    /**
     * Returns null when the draft has no card list; otherwise returns one media list per STEP or
     * INFO card, in card order.
     */
    override fun getStepAndInfoMedia(draft: SelreDexWithRelations): List<List<LocalMediaEntity>>? {
        return draft.cards?.filter {
            it.card.stepType == Step.StepType.STEP || it.card.stepType == Step.StepType.INFO
        }?.map { it.card.mediaEntities }
    }

    override suspend fun collectFinalMediaAndThumbnails(draft: SelreDexWithRelations): List<Uri> {
        val finalUris = mutableListOf<Uri>()
        val allMedia = getAllMedia(draft, false)
        for (media in allMedia.flatten()) {
            // The edited file takes precedence over the original, and a thumbnail is added as a
            // separate entry. For example, media with edited, original and thumbnail URIs yields
            // two URIs, and duplicates are not removed.
            media.localEditedFileUri?.let { finalUris.add(Uri.parse(it)) }
                ?: media.localOriginalFileUri?.let { finalUris.add(Uri.parse(it)) }
            media.videoThumbnailFileUri?.let { finalUris.add(Uri.parse(it)) }
        }
        return finalUris
    }

    override suspend fun getProductsMedia(draft: SelreDexWithRelations, includeRegularCards: Boolean): List<LocalMediaEntity> {
        return withContext(Dispatchers.IO) {
            val cards = draft.cards ?: return@withContext emptyList()

            // A null stepType never counts as a regular card, because the check compares against
            // true.
            val relevantCards = cards.filter { card ->
                card.card.stepType == Step.StepType.PRODUCTS_V2 ||
                        (includeRegularCards && card.card.stepType?.isRegularCard() == true)
            }
            // Converting to a set drops product IDs that repeat across cards, so the DAO receives
            // each key once.
            val productIds = relevantCards.flatMap { card ->
                card.products?.map { it.productId } ?: emptyList()
            }.toSet()
            val products = draftDao.findProductsByKeys(productIds.toList())
            // Products without media are dropped. The max-size URL replaces secureUrl only when
            // one is found.
            products.mapNotNull { product ->
                product.media?.let { media ->
                    val url = media.getUrlForSize(ImageSize.MaxSize)
                    media.toDownloadItem().also { item ->
                        if (url != null) {
                            item.secureUrl = url
                        }
                    }
                }
            }
        }
    }

    override suspend fun getAllMedia(draft: SelreDexWithRelations, includeProducts: Boolean): List<List<LocalMediaEntity>> {
        val allMedia = mutableListOf<List<LocalMediaEntity>>()
        // The result is ordered as cover still, cover video, step/info card lists, and then each
        // product media as its own single-item list.
        draft.getSelreDex().cover
            ?.let { cover ->
                cover.stillMedia?.let {
                    allMedia.add(listOf(it))
                }
                cover.videoMedia?.let {
                    allMedia.add(listOf(it))
                }
            }
        getStepAndInfoMedia(draft)
            ?.let {
                allMedia.addAll(it)
            }
        if (includeProducts) {
            getProductsMedia(draft, false).let { productMedia ->
                productMedia.forEach {
                    allMedia.add(listOf(it))
                }
            }
        }
        return allMedia
    }

    override suspend fun collectAllMediaUris(draft: SelreDexWithRelations): List<String?> {
        val urisToCheck = mutableListOf<String?>()
        val allMedia = getAllMedia(draft, false)
        allMedia.flatten().forEach { media ->
            urisToCheck.add(media.localOriginalFileUri)
            urisToCheck.add(media.localProcessedFileUri)
            urisToCheck.add(media.localEditedFileUri)
            urisToCheck.add(media.videoThumbnailFileUri)
            urisToCheck.add(media.voiceOverUri)
            media.stickers?.forEach { sticker ->
                urisToCheck.add(sticker.localFileUri)
            }
        }
        // Null entries are kept, and distinct collapses them to at most one null.
        return urisToCheck.distinct()
    }

    override suspend fun collectProcessedFiles(draft: SelreDexWithRelations): List<Uri> {
        val processedFiles = mutableListOf<Uri>()
        val allMedia = getAllMedia(draft, false)

        // Unlike collectFinalMediaAndThumbnails, there is no fallback to the original file, so
        // media without an edited version contributes only its thumbnail.
        allMedia.flatten().forEach { media ->
            media.localEditedFileUri?.let {
                processedFiles.add(Uri.parse(it))
            }
            media.videoThumbnailFileUri?.let {
                processedFiles.add(Uri.parse(it))
            }
        }
        return processedFiles
    }
}
