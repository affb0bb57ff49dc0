/*
 * Moves products to newly created replacements. It builds creation parameters from cached products
 * and uploads images whose source is not remote. It then creates the products and, for each one,
 * repoints guide and stored references from the old id to the new id before deleting the old
 * product. The returned old-to-new id map can be applied to product instances with
 * replaceProductIds. Upload and replace loops abort with PRODUCTS_MIGRATION_FAILED once the
 * caller's scope is inactive, and so does a failed upload or creation.
 */
package app.guide.products.migration

import android.webkit.URLUtil
import androidx.core.net.toUri
import app.guide.editmedia.MediaSource
import app.guide.model2.ImageSize
import app.guide.model2.Step
import app.guide.profile.api.GuideRepository
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalCardWithRelations
import app.selredex.entity.LocalProductV2InstanceEntity
import app.guide.repository.GuideRepository as SelreDexRepository
import app.network.graphql.MediaUploadManager
import app.prefs.ServiceException
import app.prefs.ServiceException.ErrorType.PRODUCTS_MIGRATION_FAILED
import app.product.repository.ProductDataStore
import app.util.ViewUtils
import app.product.repository.LibraryProductParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ProductsMigrationAgent(
    private val productRepository: ProductDataStore,
    private val publishedGuideRepository: GuideRepository,
    private val selreDexRepository: SelreDexRepository,
    private val mediaUploadManager: MediaUploadManager
) {
    /**
     * Pairs each cached product's id with its parameters, with verb always null. Ids with no
     * cached product are dropped, so the result can be shorter than productIds.
     */
    fun buildProductEntries(
        productIds: List<String>,
        useOriginalMedia: Boolean
    ): List<Pair<String, LibraryProductParams>> =
        productRepository.getCachedProducts(productIds).filterNotNull().map {
            it.id to LibraryProductParams(
                name = it.name,
                url = it.url,
                verb = null,
                mediaUrl = if (useOriginalMedia) {
                    it.media?.resolveSource()?.originalUrl
                } else {
                    ViewUtils.urlForSize(it.media, ImageSize.MaxSize)
                }
            )
        }

    suspend fun createProductsAndReplaceOld(
        scope: CoroutineScope,
        products: List<Pair<String, LibraryProductParams>>
    ): Map<String, String> {
        val productsToCreate = uploadPicturesIfRequired(scope, products)

        // Checked after uploads so that a cancelled scope stops before any product is created.
        if (!scope.isActive) throw ServiceException(PRODUCTS_MIGRATION_FAILED)

        val creationResult =
            productRepository.getProductsByFilters(productsToCreate.map { it.second })
        // The handler logs and throws, so when it runs nothing is repointed or deleted.
        creationResult.onError(ProductsCreationErrorHandler)
        val createdProducts = creationResult.data

        // Created products are matched to requests by position. A null or differently sized list
        // aborts the migration, for example when 3 products are requested and 2 are returned.
        val createdProductIds =
            if (createdProducts == null || createdProducts.size != productsToCreate.size) {
                timber.log.Timber.e("Products requested from API are different size than expected")
                throw ServiceException(PRODUCTS_MIGRATION_FAILED)
            } else {
                // Maps each old product id to the id of the product created in its place
                val result = mutableMapOf<String, String>()
                // Cancellation partway through leaves the products handled in earlier iterations
                // already replaced.
                createdProducts.forEachIndexed { index, product ->
                    if (!scope.isActive) throw ServiceException(PRODUCTS_MIGRATION_FAILED)

                    // A null entry leaves its old product in place and out of the map.
                    product?.let { createdProduct ->
                        val oldProductId = productsToCreate[index].first
                        publishedGuideRepository.repointProductInstances(createdProduct.id, oldProductId)
                        selreDexRepository.replaceProductId(createdProduct.id, oldProductId)
                        productRepository.deleteProduct(oldProductId)
                        result[oldProductId] = createdProduct.id
                    }
                }
                result
            }
        return createdProductIds
    }

    /**
     * Keeps the input order. Pairs without a media URL pass through unchanged, and a null upload
     * result aborts the migration.
     */
    suspend fun uploadPicturesIfRequired(
        scope: CoroutineScope,
        products: List<Pair<String, LibraryProductParams>>
    ): List<Pair<String, LibraryProductParams>> {
        return products.map { (productId, productParams) ->
            if (!scope.isActive) throw ServiceException(PRODUCTS_MIGRATION_FAILED)

            productParams.mediaUrl?.let {
                val uri = it.toUri()
                val uriString = uri.toString()
                // Classify the media by the scheme of its URI
                val imageSource = when {
                    URLUtil.isContentUrl(uriString) -> MediaSource.LocalContent(uri)
                    URLUtil.isFileUrl(uriString) -> MediaSource.LocalFile(uri)
                    URLUtil.isNetworkUrl(uriString) -> MediaSource.Network(uri)
                    else -> MediaSource.Unknown(uri)
                }
                if (!imageSource.isRemote) {
                    val imageUri = mediaUploadManager.uploadProductImage(
                        imageSource.getUri(), null, true
                    ) ?: throw ServiceException(PRODUCTS_MIGRATION_FAILED)
                    productId to productParams.copy(
                        mediaUrl = imageUri.toUri().toString()
                    )
                } else {
                    productId to productParams
                }
            } ?: (productId to productParams)
        }
    }

    /**
     * Returns an empty list when the card has no products.
     */
    fun filterProductsByPrefix(productsCard: LocalCardWithRelations, productPrefix: String) =
        productsCard.products
            ?.filter { it.productId.startsWith(productPrefix) }.orEmpty()

    fun findProductsCard(selreDex: SelreDexWithRelations) =
        selreDex.cards?.find { it.card.type == Step.StepType.PRODUCTS_V2 }

    /**
     * Instances found in the map are copied with their new id, and all others are kept as they
     * are, in order.
     */
    fun replaceProductIds(
        oldProducts: List<LocalProductV2InstanceEntity>,
        newIdsMapping: Map<String, String>
    ): List<LocalProductV2InstanceEntity> {
        return oldProducts.map { oldProduct ->
            newIdsMapping[oldProduct.productId]?.let { newId ->
                return@map oldProduct.copy(productId = newId)
            }
            oldProduct
        }
    }
}
