/*
 * Wraps ProductInstanceFields.Product.invoke, so a product and its library fragment can be read
 * through a mapper.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object ProductReader : (ResponseReader) -> ProductInstanceFields.Product {
    override fun invoke(reader: ResponseReader): ProductInstanceFields.Product {
        return ProductInstanceFields.Product.invoke(reader)
    }
}
