/*
 * Pairs a library product with its jumpropes list of featuring guides.
 */
package app.guide.model2

import app.valrivel.model.LibraryProductV2

data class ShopProduct(val product: LibraryProductV2, val jumpropes: List<ProductFeaturingGuide>)
