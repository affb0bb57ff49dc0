/*
 * Bridges GraphQL requests made through GraphQlExecutor with a local DAO cache of library
 * products. Network methods wrap an apolloCall and a mapper in performApolloRequest, and most
 * mappers convert responses to LibraryProductV2 and save them to the DAO, so cached reads and
 * LiveData observers pick them up. The archive and shop-inclusion toggles write to the DAO before
 * the request and undo that write when the result is not true. Other methods read or write the DAO
 * directly without any network call.
 */
package com.valrivel.data.repository.products

import androidx.lifecycle.LiveData
import app.data.base.BaseRepository
import app.data.base.performApolloRequest
import app.guide.dao.SelreDexDao
import app.guide.dto.MediaEntity
import app.guide.model.MediaType
import app.guide.model2.ArchiveFilter
import app.guide.model2.PersonShop
import app.guide.model2.ProductFeaturingGuide
import app.guide.model2.PurchaseMode
import app.guide.model2.ShopProduct
import app.input.ArchiveProductInput
import app.input.LocalMediaInput
import app.input.ProductIncludeInShopInput
import app.input.ProductInput
import app.valrivel.model.LibraryProductV2
import app.network.graphql.archiveProductLambda
import app.network.graphql.CreateBulkLibraryProductsContinuation
import app.network.graphql.CreateOrUpdateLibraryProductAction
import app.network.graphql.getPersonShopLambda
import app.network.graphql.GraphQlExecutor
import app.network.graphql.productLambda
import app.network.graphql.ProductLibraryState
import app.network.graphql.SetIncludeInShopState
import app.prefs.Data
import app.product.repository.LibraryProductParams
import app.product.repository.ProductDataStore
import app.util.normalizeTag
import app.util.toLibraryProductV2
import com.apollographql.apollo.api.Input
import com.valrivel.data.models.User

class ProductV2RepositoryImpl(
    private val graphQLApi: GraphQlExecutor,
    private val draftDao: SelreDexDao
) : BaseRepository(), ProductDataStore {

/**
 * Builds one request per params entry with a null id, the same way createProduct does, and sends
 * them all in one bulk call.
 */
override suspend fun getProductsByFilters(params: List<LibraryProductParams>): Data<List<LibraryProductV2>>{
    val input = params.map { it.buildRequest(null) }

    return performApolloRequest(
        apolloCall = {
            graphQLApi.execute {
                CreateBulkLibraryProductsContinuation(graphQLApi, input).create()
            }
    },
        mapper = { data ->
            data?.mapNotNull { item ->
                item?.toLibraryProductV2()?.also {
                    // Each converted product is saved to the DAO while mapping, and null items or
                    // items that convert to null are dropped. A null response maps to an empty
                    // list.
                    draftDao.saveLibraryProduct(it)
                }
            }.orEmpty()
        }
    )
}

    override fun getCachedProduct(id: String): LibraryProductV2? {
        return draftDao.findProductByKey(id)
    }


    /**
     * Updates the DAO first, so observers see the new state before the server answers.
     */
    override suspend fun setArchived(key: String, value: Boolean): Data<Boolean> {
        return performApolloRequest(
            apolloCall = {
                draftDao.setProductArchived(key, value)
                graphQLApi.execute { graphQLApi.archiveProductLambda(ArchiveProductInput(key, value)) } },

            mapper = { data ->
                if (data != true){
                    // Reverts the local write when the server returns false or nothing. For
                    // example, setArchived("k", true) with a null response writes archived = false
                    // back and yields false.
                    draftDao.setProductArchived(key, !value)
                }
                data ?: false
            },
        )
    }

    override suspend fun clearCache() {
        // Only sets the DAO's sync flag and deletes no rows here.
        draftDao.setSyncFlag(true)
    }

    override suspend fun deleteProduct(id: String){
        draftDao.deleteDraftByKey(id)
    }

    override suspend fun saveProducts(products: List<LibraryProductV2>){
        draftDao.storeLibraryProducts(products)
    }

    override fun getCachedProducts(ids: List<String>): List<LibraryProductV2?>{
        return draftDao.findProductsByKeys(ids)
    }

    override suspend fun getProductsByQuery(filter: ArchiveFilter): Data<List<LibraryProductV2>> {
        return performApolloRequest({
            graphQLApi.execute {
                // The filter is not sent with the request, so the full product list is fetched and
                // filtered locally afterwards.
                ProductLibraryState(graphQLApi).execute()
            }
        }, { data -> data?.filterNotNull()?.map { it.fragments.libraryProductFields.toLibraryProductV2() }
                .orEmpty()
                .also { draftDao.storeLibraryProducts(it) }
                .filter {
                    // Filtering runs after storeLibraryProducts, so archived and unarchived
                    // products are both cached whatever the filter is. Filter values other than
                    // Archived and Unarchived keep every product.
                    when(filter){
                        ArchiveFilter.Archived -> {
                            it.archived
                        }
                        ArchiveFilter.Unarchived -> {
                            !it.archived
                        }
                        else -> {true}
                    }
                }
        })
    }

/**
 * Archived and Unarchived map to the draft query with a boolean. Any other filter uses the library
 * query with the same string and boolean arguments that loadProducts and searchCachedProducts
 * pass.
 */
override fun observeProducts(filter: ArchiveFilter): LiveData<List<LibraryProductV2>>{
    return when(filter){
        ArchiveFilter.Archived -> {
            draftDao.getDraftProductsLive(true)
        }
        ArchiveFilter.Unarchived -> {
            draftDao.getDraftProductsLive(false)
        }
        else -> {
            draftDao.getLibraryProductsLive(
                "resource-",
                "draftproduct-",
                false)
        }
    }
}

    /**
     * Returns the same selection as observeProducts, read once instead of as LiveData.
     */
    override suspend fun loadProducts(filter: ArchiveFilter): List<LibraryProductV2> {
        return when(filter){
            ArchiveFilter.Archived -> {
                draftDao.loadDraftProducts(true)
            }
            ArchiveFilter.Unarchived -> {
                draftDao.loadDraftProducts(false)
            }
            else -> {
                draftDao.findDraftProducts(
                    "resource-", "draftproduct-", false)
            }
        }
    }


    /**
     * Follows the same write-then-revert pattern as setArchived. The request counts as successful
     * when SetIncludeInShopState returns a non-null result.
     */
    override suspend fun setIncludedInShop(key: String, value: Boolean): Data<Boolean>{
        return performApolloRequest(
            apolloCall = {
                draftDao.setProductIncludedInShop(key, value)
                graphQLApi.execute { SetIncludeInShopState(graphQLApi, ProductIncludeInShopInput(key, value)).execute() != null } },
            mapper = { data ->
                if (data != true){
                    // Undoes the optimistic DAO write when the result is false or null, so the
                    // cache matches the server again.
                    draftDao.setProductIncludedInShop(key, !value)
                }
                data ?: false
            },
        )
    }

    //    Network requests
    override suspend fun updateProduct(
        id: String,
        params: LibraryProductParams
    ): Data<LibraryProductV2?> {
        // Unlike createProduct, passes the existing id to buildRequest. The updated product is
        // saved to the DAO only when the response converts to a non-null value.
        return performApolloRequest(
            apolloCall = { graphQLApi.execute { CreateOrUpdateLibraryProductAction(graphQLApi, params.buildRequest(id))() } },
            mapper = { data ->
                data?.toLibraryProductV2()?.also { draftDao.saveLibraryProduct(it) }
            },
        )
    }

    override suspend fun createProduct(params: LibraryProductParams): Data<LibraryProductV2?> {
        return performApolloRequest(
            apolloCall = { graphQLApi.execute { CreateOrUpdateLibraryProductAction(graphQLApi, params.buildRequest(null))() } },
            mapper = { data ->
                data?.toLibraryProductV2()?.also { draftDao.saveLibraryProduct(it) }
            },
        )
    }

    override suspend fun searchCachedProducts(query: String): Data<List<LibraryProductV2>> {
        // The query goes through normalizeTag before the DAO search. The result is wrapped in Data
        // directly, with no network request.
        val normalizedQuery = query.normalizeTag()
        val libraryProductVariants = draftDao.searchDraftProducts(normalizedQuery, false,
            "resource-", "draftproduct-", false)

        return Data(libraryProductVariants)
    }

    /**
     * Null product or null guides give an empty list. Null entries in the guide list are skipped.
     */
    override suspend fun getGuidesFeaturingProduct(id: String): Data<List<ProductFeaturingGuide>?> {
        return performApolloRequest(
            apolloCall = { graphQLApi.execute { graphQLApi.productLambda(id) } },
            mapper = { data ->
                data?.product?.guides?.filterNotNull()?.map { guide ->
                    ProductFeaturingGuide(guide.id, guide.title, guide.views ?: 0, guide.finishedProductMedia?.firstOrNull()?.let {
                        MediaEntity().apply {
                            type = MediaType.Image
                            fileName = it.key
                        }
                    })
                } ?: emptyList()
            },
        )
    }

    override suspend fun getPersonShop(
        id: String,
        page: Int
    ): Data<PersonShop?> {
        // The page number is passed straight to the request. A null person response maps to a null
        // PersonShop.
        return performApolloRequest(
            apolloCall = { graphQLApi.execute { graphQLApi.getPersonShopLambda(id, page, 10, 10) } },
            mapper = { data ->
                data?.let { person ->
                    PersonShop(
                        user = User.fromBasicFields(person.fragments.simpleUserFields),
                        featuredProducts = person.featuredProducts
                            ?.filterNotNull()
                            ?.map { product ->
                                ShopProduct(product.fragments.libraryProductFields.toLibraryProductV2(),
                                    product.guides?.mapNotNull { guide ->
                                        guide?.let { ProductFeaturingGuide(guide.id, guide.title, guide.views ?: 0, it.finishedProductMedia?.firstOrNull()?.let { media ->
                                            MediaEntity().apply {
                                                // Builds guide covers the same way as
                                                // getGuidesFeaturingProduct: the first finished
                                                // media entry becomes an Image entity, and a product
                                                // with null guides gets an empty guide list.
                                                type = MediaType.Image
                                                fileName = media.key
                                            }
                                        }) }
                                    } ?: emptyList())
                            } ?: emptyList()
                    )
                }
            },
        )
    }
}
