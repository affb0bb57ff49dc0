/*
 * Declares a suspending product image search that returns its results wrapped in Data.
 */
package app.product.repository

import app.guide.editmedia.ProductImageResult
import app.prefs.Data

interface ProductImageRepository {
    suspend fun searchImages(query: String): Data<List<ProductImageResult>>
}
