/*
 * Holds a library product's fields and builds the GraphQL ProductInput that saves it.
 */
package app.product.repository

import app.guide.dto.MediaEntity
import app.guide.model.MediaType
import app.guide.model2.PurchaseMode
import app.input.LocalMediaInput
import app.input.ProductInput
import com.apollographql.apollo.api.Input

data class LibraryProductParams(
    val name: String,
    val url: String? = null,
    val verb: PurchaseMode? = null,
    val mediaUrl: String? = null,
    val imageMedia: MediaEntity? = null,
    val includeInShop: Boolean? = null
) {
    /**
     * A null id is left out of the request, for example when a product is new.
     */
    fun buildRequest(id: String?): ProductInput {
        return ProductInput(
            id = Input.optional(id),
            name = name,
            imageMedia = Input.optional(mediaUrl?.let {
                LocalMediaInput(
                    Input.optional(imageMedia?.mediaId),
                    Input.fromNullable("exampleuploads"),
                    Input.absent(),
                    Input.fromNullable(MediaType.Image.name.lowercase()),
                    Input.fromNullable(mediaUrl),
                    Input.absent(),
                    Input.fromNullable(false),
                    Input.fromNullable(false)
                )
            }),
            link = Input.fromNullable(url),
            linkText = Input.optional(verb?.name),
            includeInShop = Input.optional(includeInShop)
        )
    }
}
