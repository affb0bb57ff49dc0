/*
 * Turns a list of product instances into renderable product items, grouped into cards. It looks up
 * cached library products by id and drops any instance whose product is missing or has a blank
 * name. For each remaining product, it resolves the image to a local file path when a stored file
 * already exists. It then hands the items to the mapper in rows whose size comes from the divider
 * settings. One mutable row list is reused for every addProductsCard call and is cleared after
 * each call.
 */
package app.guide.preview2

import android.net.Uri
import app.config.remote.GuideRemoteConfig
import app.guide.dto.MediaEntity
import app.guide.model2.ImageSize
import app.guide.model2.Step
import app.selredex.entity.LocalProductV2InstanceEntity
import app.selredex.entity.LocalProductV2InstanceWrapper
import app.valrivel.model.LibraryProductV2
import app.preview.model.RenderableItem
import app.preview.model.RenderableProductItem
import app.util.ViewUtils

class BuildProductsCoroutine(
    private val mapper: RenderableMediaMapper,
    private val productItems: List<LocalProductV2InstanceEntity>?,
    private val guideDividerSettings: GuideRemoteConfig.GuideDividersRemote,
    private val addedFrames: GuideRemoteConfig.TransitionDurationsRemote,
) {
    operator fun invoke(): List<RenderableItem> {
        // A null list gives no items, but an empty list still reaches the final addProductsCard
        // call with an empty row.
        if (productItems == null) return emptyList()
        // Ids are deduplicated before the cache lookup, and products missing from the cache come
        // back as nulls that are dropped.
        val productIds = productItems.map { it.productId }.toSet()
        val value: List<LibraryProductV2> = mapper.productRepository.getCachedProducts(productIds.toList()).filterNotNull()

        // Several instances that share an id all resolve to the same product here.
        val productMap = mutableMapOf<String, LibraryProductV2?>().apply {
            for (product in value) {
                this[product.id] = product
            }
        }

        // Output order follows productItems, minus instances with no cached product or a blank
        // name.
        val products = productItems.map { instanceWrapper ->
            LocalProductV2InstanceWrapper(instanceWrapper, productMap[instanceWrapper.productId])
        }.filter { liveProductsWrapper ->
            !liveProductsWrapper.libraryProduct?.name.isNullOrBlank()
        }

        val renderedProducts = mutableListOf<RenderableProductItem>()
        for (productInstanceWrapper in products) {
            val liveProduct = productInstanceWrapper.libraryProduct
            val productMedia = liveProduct?.media
            // Null when there is no media, the media has no max-size URL, or no stored file
            // matches it under "products".
            val existing = productMedia?.let {
                val uriStr = ViewUtils.urlForSize(it, ImageSize.MaxSize)
                if (uriStr != null) mapper.fileManager.findExistingFile(uriStr, "products")
                else null
            }
            
            // A stored file overrides both the edited and original URIs, so the choice below picks
            // that file either way.
            val final = productMedia?.let { entity ->
                MediaEntity.toDownloadItem(entity).also { localMediaAtom ->
                    existing?.let { existingUri ->
                        localMediaAtom.localEditedFileUri = existingUri.toString()
                        localMediaAtom.localOriginalFileUri = existingUri.toString()
                    }
                }
            }

            val media = final?.let {
                // The edited URI is used only when processing finished and it is set; otherwise
                // the original URI is used, which may be null.
                if (it.state?.wasProcessed() == true && it.localEditedFileUri != null) {
                    it.localEditedFileUri
                } else {
                    it.localOriginalFileUri
                }
            }
            
            val productItem = RenderableProductItem(
                liveProduct?.name ?: "",
                productInstanceWrapper.productInstance.quantity,
                productInstanceWrapper.productInstance.units,
                media?.let { Uri.parse(it).path }
            ).apply {
                type = Step.StepType.PRODUCTS_V2
            }
            renderedProducts.add(productItem)
        }

        val items = mutableListOf<RenderableItem>()
        
        val maxItemsInRow = guideDividerSettings.products
        
        val currentRowItems = mutableListOf<RenderableProductItem>()

        // Start a new card every maxItemsInRow products
        for ((index, item) in renderedProducts.withIndex()) {
            // With a setting of 3 and 7 products, indices 0, 3 and 6 flush the row, giving calls
            // with 0, 3 and 3 items before the final call.
            if (index % maxItemsInRow == 0) {
                mapper.addProductsCard(items, currentRowItems, addedFrames)
                currentRowItems.clear()
            }
            currentRowItems.add(item)
        }

        // Flushes the last row, which holds 1 item in the example above; it also runs when there
        // are no products.
        mapper.addProductsCard(items, currentRowItems, addedFrames)

        return items
    }
}
