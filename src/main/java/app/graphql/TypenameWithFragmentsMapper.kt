/*
 * Builds a BulkCreateOrUpdateProduct from one response object. It reads the required __typename,
 * then reads the fragment through ProductMapper2, casts it to LibraryProductFields and wraps it in
 * Fragments. A missing value throws NullPointerException.
 */
package app.graphql

import app.graphql.BulkCreateOrUpdateProductMutation.BulkCreateOrUpdateProduct
import app.fragments.LibraryProductFields
import com.apollographql.apollo.api.internal.ResponseReader

object TypenameWithFragmentsMapper : Function1<ResponseReader, BulkCreateOrUpdateProduct> {
  override fun invoke(reader: ResponseReader): BulkCreateOrUpdateProduct {
    return BulkCreateOrUpdateProduct(reader.readString(BulkCreateOrUpdateProduct.RESPONSE_FIELDS[0])!!,
        BulkCreateOrUpdateProduct.Fragments(
            reader.readFragment(BulkCreateOrUpdateProduct.Fragments.Companion.RESPONSE_FIELDS[0], ProductMapper2)!! as
            LibraryProductFields))
  }
}
