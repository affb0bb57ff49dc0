/*
 * Delegates to ProductInstanceFields.invoke; ProductItemReader passes this object to readFragment
 * for a ProductInstance.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object ProductInstanceFieldsReader : (ResponseReader) -> ProductInstanceFields {
    override fun invoke(reader: ResponseReader): ProductInstanceFields {
        return ProductInstanceFields.invoke(reader)
    }
}
