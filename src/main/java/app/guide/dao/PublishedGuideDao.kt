/*
 * Declares the storage operations for published guides and their cards, media, places and product
 * instances, with one concrete method that writes whole guides. storePublishedGuides walks each
 * guide, inserts it, then inserts each card and the card's media, library products, product
 * instances and place, and finally the guide's cover media. Before each insert it copies the
 * parent's id into a field of the child object, so the objects passed in are changed. The ids
 * returned by the inserts are discarded.
 */
package app.guide.dao

import androidx.lifecycle.LiveData
import app.guide.dto.CardEntity
import app.guide.dto.CoverSelector
import app.guide.dto.MediaEntity
import app.guide.dto.PlaceEntity
import app.guide.dto.ProductInstanceEntity
import app.guide.dto.PublishedGuide
import app.guide.model2.StepType
import app.valrivel.model.LibraryProductV2

abstract class PublishedGuideDao {
    abstract suspend fun insertGuide(guide: PublishedGuide): Long

    abstract suspend fun insertItem(item: ProductInstanceEntity): Long

    abstract suspend fun insertPlace(place: PlaceEntity): Long

    abstract suspend fun insertMedia(media: MediaEntity): Long

    abstract suspend fun insertMediaLink(product: LibraryProductV2): Long

    abstract suspend fun repointProductInstances(newProductId: String, oldProductId: String): Int

    abstract suspend fun insertCard(card: CardEntity): Long

    abstract suspend fun deleteGuide(id: String)

    abstract suspend fun deleteGuides(ids: List<String>)

    abstract fun observeGuides(userId: Boolean): LiveData<List<CoverSelector>>

    abstract suspend fun getGuide(guideId: String): CoverSelector

    abstract suspend fun countPublishedGuides(owner: Boolean): Int

    /**
     * Guides are written in list order, and each guide goes in before its cards, and each card
     * before its children; a guide with null cards or covers simply skips those parts.
     */
    open suspend fun storePublishedGuides(guides: List<PublishedGuide>){
        for (guide in guides){
            insertGuide(guide)
            guide.cards?.let{ stored ->
                for (card in stored){
                    // The card's title is overwritten with the guide's id before the card is
                    // inserted.
                    card.title = guide.guideId
                    insertCard(card)
                    card.media?.let{ media ->
                        media.localPath = card.cardId
                        insertMedia(media)
                    }
                    // library products behind "resource-" items are stored separately
                    if(card.type == StepType.PRODUCTS_V2){
                        // Only products whose id starts with "resource-" and that carry a
                        // libraryProduct are passed on; with ids "resource-7" and "p-3", only the
                        // first qualifies. This applies only to PRODUCTS_V2 cards.
                        card.products?.filter { product -> product.productId.startsWith("resource-") }
                            ?.mapNotNull { product -> product.libraryProduct }
                            ?.forEach { product -> insertMediaLink(product) }
                    }
                    // Every product, "resource-" ones included, becomes a ProductInstanceEntity
                    // with id 0L. A null range gives null rangeStart and rangeLength.
                    card.products?.forEach {
                        product ->
                        insertItem(
                            ProductInstanceEntity(
                                0L,
                                cardId = card.cardId, productId = product.productId,
                                description = product.description,
                                quantity = product.quantity,
                                units = product.units,
                                rangeStart = product.range?.start,
                                rangeLength = product.range?.length
                            )
                        )
                    }
                    card.linkedPlace?.let {
                        place -> insertPlace(PlaceEntity(
                            0L,
                            cardId = card.cardId,
                            googlePlaceId = place.googlePlaceId,
                            name = place.name,
                            latitude = place.latitude,
                            longitude = place.longitude,
                            remoteId = place.remoteId
                        ))
                    }
                }
            }
            // Still and video cover media both get the guide's id as sourceUrl before insertion.
            guide.covers?.let { cover ->
                cover.stillMedia?.let { media ->
                    media.sourceUrl = guide.guideId
                    insertMedia(media)
                }
                cover.videoMedia?.let { media ->
                    media.sourceUrl = guide.guideId
                    insertMedia(media)
                }
            }
        }
    }
}
