/*
 * Declares the product storage contract. It observes or loads products by an ArchiveFilter, reads
 * single or batched cached entries, and saves, deletes or clears cached products. Its remaining
 * operations return results wrapped in Data: search, create, update, archive, shop inclusion,
 * featured guides, a person's shop and multi-filter queries.
 */
package app.product.repository

import androidx.lifecycle.LiveData
import app.guide.model2.ArchiveFilter
import app.valrivel.model.LibraryProductV2
import app.guide.model2.ProductFeaturingGuide
import app.guide.model2.PersonShop
import app.prefs.Data

interface ProductDataStore {

    /**
     * observeProducts hands back LiveData for ongoing updates, while loadProducts suspends and
     * returns a single list.
     */
    fun observeProducts(params: ArchiveFilter): LiveData<List<LibraryProductV2>>
    suspend fun loadProducts(params: ArchiveFilter): List<LibraryProductV2>

    /**
     * Both cache reads are synchronous; the batched form may hold null entries, so callers must
     * handle ids that are not cached.
     */
    fun getCachedProduct(id: String): LibraryProductV2?
    fun getCachedProducts(key: List<String>): List<LibraryProductV2?>

    suspend fun saveProducts(products: List<LibraryProductV2>)
    suspend fun deleteProduct(id: String)
    suspend fun clearCache()

    suspend fun searchCachedProducts(query: String): Data<List<LibraryProductV2>>

    suspend fun createProduct(
        params: LibraryProductParams
    ): Data<LibraryProductV2?>

    suspend fun setIncludedInShop(
        id: String,
        included: Boolean
    ): Data<Boolean>

    suspend fun setArchived(
        id: String,
        archived: Boolean
    ): Data<Boolean>


    suspend fun getProductsByQuery(
        params: ArchiveFilter
    ): Data<List<LibraryProductV2>>

    suspend fun updateProduct(
        id: String,
        params: LibraryProductParams
    ): Data<LibraryProductV2?>

    suspend fun getGuidesFeaturingProduct(
        id: String
    ): Data<List<ProductFeaturingGuide>?>

    /**
     * maxItems caps how many shop entries are requested.
     */
    suspend fun getPersonShop(
        id: String,
        maxItems: Int
    ): Data<PersonShop?>

    suspend fun getProductsByFilters(
        filters: List<LibraryProductParams>
    ): Data<List<LibraryProductV2>>
}
