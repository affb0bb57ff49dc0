/*
 * Fetches Etsy listings and product info through a GraphQL executor and converts the responses
 * into app models. Each method builds a query lambda and passes it to performApolloRequest
 * together with a mapping function. That function turns the raw GraphQL types into EtsyProductInfo
 * or UrlProductInfo.
 */
package b.b.e.a.etsy

import app.data.base.BaseRepository
import app.data.base.ReturnsResult
import app.graphql.EtsySearchQuery
import app.graphql.ProductInfoFromUrlQuery
import app.valrivel.model.EtsyImage
import app.valrivel.model.EtsyProductInfo
import app.valrivel.model.UrlProductInfo
import app.network.graphql.getEtsyListings
import app.network.graphql.GraphQlExecutor
import app.network.graphql.ProductInfoFromUrlState
import app.prefs.Data

class ProductInfoRepositoryImpl(private val graphQLApi: GraphQlExecutor)
    : BaseRepository(), ProductInfoRepository {

    override suspend fun getEtsyListings(keyword: String): Data<List<EtsyProductInfo>> {
        // The query is wrapped in a lambda, not run here. performApolloRequest receives it as
        // apolloCall.
        val section: ReturnsResult<List<EtsySearchQuery.GetEtsyListing?>?> = {
            graphQLApi.execute { graphQLApi.getEtsyListings(keyword) }
        }
        return performApolloRequest(
                apolloCall = section,
                mapCall = { listings ->
                    listings?.filterNotNull()?.map {
                        // Null images are dropped, and a listing with no image list gets an empty
                        // one.
                        val images = it.images?.filterNotNull()?.map { image -> EtsyImage(image.small, image.full) }
                                ?: emptyList()
                        EtsyProductInfo(it.listingId, it.title, it.shopName, it.url, images)
                    }
                }
        )
    }

    override suspend fun getProductInfoFromUrl(url: String): Data<UrlProductInfo> {
        val section: ReturnsResult<ProductInfoFromUrlQuery.ProductInfo?> = {
            graphQLApi.execute { ProductInfoFromUrlState(graphQLApi, url).execute() }
        }
        return performApolloRequest(
                apolloCall = section,
                mapCall = { it?.let { info -> UrlProductInfo(info.name, info.url, info.images?.filterNotNull() ?: emptyList()) } }
        )
    }

}
