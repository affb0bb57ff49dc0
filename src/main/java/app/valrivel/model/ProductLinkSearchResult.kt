/*
 * Bundles a search hit's display name with its link data and product image, with value equality
 * and hashing over all three fields.
 */
package app.valrivel.model

import app.guide.model2.ProductImage
import app.guide.model2.ProductLinkData

class ProductLinkSearchResult(val name: String, val linkData: ProductLinkData, val productImage: ProductImage) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductLinkSearchResult) return false

        if (name != other.name) return false
        if (linkData != other.linkData) return false
        if (productImage != other.productImage) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three field hashes with multiplier 31; equals and hashCode must keep using
        // the same set of fields.
        var result = name.hashCode()
        result = 31 * result + linkData.hashCode()
        result = 31 * result + productImage.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductLinkSearchResult(name=$name, linkData=$linkData, productImage=$productImage)"
    }
}
