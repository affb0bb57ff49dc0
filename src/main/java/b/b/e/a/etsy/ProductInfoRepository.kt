/*
 * Declares suspending lookups of Etsy listings by keyword and of product info by URL.
 */
package b.b.e.a.etsy

import app.valrivel.model.EtsyProductInfo
import app.valrivel.model.UrlProductInfo
import app.prefs.Data

interface ProductInfoRepository {
    suspend fun getEtsyListings(keyword: String): Data<List<EtsyProductInfo>>
    suspend fun getProductInfoFromUrl(url: String): Data<UrlProductInfo>
}
