/*
 * Seeds two products with image media on the replacement server and runs
 * SearchProductImagesContinuation with the term "flour" on the Koin GraphQlExecutor. It then
 * checks that only the matching product's image key comes back.
 */
package data

import app.network.graphql.GraphQlExecutor
import app.network.graphql.SearchProductImagesContinuation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.Media
import stubs.server.Product
import stubs.server.ReplacementServer
import support.ServerRule

/**
 * The product image search (ProductImageRepository's, for the product media picker) rests on
 * SearchProductPhotosQuery: each image the server finds is read with its key (ProductImageReader).
 */
@RunWith(RobolectricTestRunner::class)
class ProductImageSearchTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun theSearchGivesTheImageKeysOfTheProductsItNames() = runBlocking {
        val (pam, _) = server.seedUser("pam@example.com", "pam")
        // Both products are written while holding the store's lock.
        synchronized(server.store) {
            // "Rye flour" contains "flour" and "Milk" does not. The expected result is therefore
            // only "products/rye.jpg".
            server.store.products["p1"] = Product("p1", pam.id).apply { name = "Rye flour"; imageMedia = Media("m1", null, "products/rye.jpg", "image", null) }
            server.store.products["p2"] = Product("p2", pam.id).apply { name = "Milk"; imageMedia = Media("m2", null, "products/milk.jpg", "image", null) }
        }

        // The continuation is run by invoking it as a function.
        val images = SearchProductImagesContinuation(GlobalContext.get().get<GraphQlExecutor>(), "flour")()

        assertEquals(listOf("products/rye.jpg"), images.map { it.key })
    }
}
