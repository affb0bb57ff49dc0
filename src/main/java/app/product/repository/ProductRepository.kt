/*
 * Declares product lookups: an image URI by barcode, suggestions for a query, ingredient details
 * by id, and a clear operation.
 */
package app.product.repository

import app.guide.model2.ImageUri
import app.valrivel.model.ProductSuggestion
import app.valrivel.model.RecipeIngredient
import app.prefs.Data

interface ProductRepository {
    suspend fun getProduct(barcode: String): Data<ImageUri>

    suspend fun getSuggestions(query: String): List<ProductSuggestion>

    suspend fun getProductDetails(id: String): RecipeIngredient?

    fun clear()
}
