/*
 * Searches product images over GraphQL and turns each returned photo key into a thumbnail URL and
 * a maximum-size URL. The query is trimmed before it is sent. performApolloRequest from
 * BaseRepository runs the request block and passes its output to a mapping block that builds the
 * result list.
 */
package app.product.repository

import app.data.base.BaseRepository
import app.guide.editmedia.ProductImageResult
import app.guide.model.MediaType
import app.guide.model2.ImageSize
import app.guide.model2.ImageUri
import app.network.graphql.GraphQlExecutor
import app.network.graphql.SearchProductImagesContinuation
import app.prefs.Data

class ProductImageRepositoryImpl(
    private val graphQLApi: GraphQlExecutor,
) : BaseRepository(), ProductImageRepository {
    /**
     * A null response maps to an empty list; each photo yields exactly one result, even when its
     * key is unusable.
     */
    override suspend fun searchImages(query: String): Data<List<ProductImageResult>> {
        return performApolloRequest(
            {
                graphQLApi.execute {
                    SearchProductImagesContinuation(
                        api = graphQLApi,
                        query = query.trim()
                    )()
                }
            },
            { input ->
                input?.map { photo ->
                    val imageType = MediaType.Image
                    // Keeps only the text after the last slash; a key with no slash becomes an
                    // empty string and is then treated as blank.
                    val key = photo.key?.substringAfterLast('/', "")

                    val imageUri = if (imageType == MediaType.Video) {
                        key?.let {
                            ImageUri.ValrivelVideoUri(key.substringAfterLast("."), it)
                        } ?: ImageUri.Empty

                    } else {
                        // A missing or blank key gives ImageUri.Empty instead of an image URI.
                        if (key.isNullOrBlank()) ImageUri.Empty
                        else {
                            ImageUri.ValrivelImageUri(key)
                        }
                    }

                    // Both URLs come from the same ImageUri at two size presets, e.g. a key
                    // "abc.jpg" yields a Thumbnail180 URL and a MaxSize URL for that key.
                    val url = imageUri.getUrlForPreset(ImageSize.Thumbnail180)
                    val highResUrl = imageUri.getUrlForPreset(ImageSize.MaxSize)

                    // The MaxSize URL goes in fullSizeImage and the thumbnail goes in thumbnailImage.
                    // title is never set here.
                    ProductImageResult(
                        fullSizeImage = highResUrl,
                        thumbnailImage = url,
                        title = null
                    )
                } ?: emptyList()
            }
        )
    }
}
