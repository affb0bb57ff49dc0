package b.b.e.a.etsy

import app.data.base.BaseRepository
import app.data.base.ReturnsResult
import app.graphql.EtsySearchQuery
import app.graphql.ProductInfoFromUrlQuery
import app.valrivel.model.EtsyImage
import app.valrivel.model.EtsyProductInfo
import app.valrivel.model.UrlProductInfo
import app.network.graphql.EtsyListingsContinuation
import app.network.graphql.GraphQlExecutor
import app.network.graphql.ProductInfoFromUrlState
import app.prefs.Data

class ProductInfoRepositoryImpl(private val graphQLApi: GraphQlExecutor)
    : BaseRepository(), ProductInfoRepository {

    override suspend fun getEtsyListings(keyword: String): Data<List<EtsyProductInfo>> {
        // The query is wrapped in a lambda, not run here. performApolloRequest receives it as
        // successResultFrom.
        val section: ReturnsResult<List<EtsySearchQuery.Listing?>> = {
            graphQLApi.exceptionHandler(EtsyListingsContinuation(graphQLApi, keyword, null))
        }
        return performApolloRequest(
                successResultFrom = section,
                transform = { listings ->
                    listings?.filterNotNull()?.map {
                        val images = it.images?.filterNotNull()?.map { image -> EtsyImage(image.small, image.full) }
                                ?: emptyList()
                        EtsyProductInfo(it.listingId, it.title, it.shopName, it.url, images)
                    }
                }
        )
    }

    override suspend fun getProductInfoFromUrl(url: String): Data<UrlProductInfo> {
        val section: ReturnsResult<ProductInfoFromUrlQuery.ProductInfo> = {
            graphQLApi.exceptionHandler(ProductInfoFromUrlState(graphQLApi, url, null))
        }
        return performApolloRequest(
                successResultFrom = section,
                transform = { it?.let { info -> UrlProductInfo(info.name, info.url, info.images?.filterNotNull() ?: emptyList()) } }
        )
    }

}
