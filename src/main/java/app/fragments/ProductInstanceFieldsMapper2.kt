/*
 * Performs the same delegation to ProductInstanceFields.invoke, so all three such wrappers give
 * equal results for a reader.
 */
package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

object ProductInstanceFieldsMapper2 : (ResponseReader) -> ProductInstanceFields {
    override fun invoke(reader: ResponseReader): ProductInstanceFields {
        return ProductInstanceFields.invoke(reader)
    }
}
