/*
 * Builds a PersonQuery.FeaturedProduct from a ResponseReader, reading field 0 as a plain string id
 * and field 1 as a custom-type scalar; a null in either throws a NullPointerException through the
 * !! assertions.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import kotlin.jvm.internal.Lambda

object CustomTypeStringParser : Lambda<PersonQuery.FeaturedProduct>(1), Function1<ResponseReader, PersonQuery.FeaturedProduct> {
  override fun invoke(reader: ResponseReader): PersonQuery.FeaturedProduct {
    return PersonQuery.FeaturedProduct(
      id = reader.readString(PersonQuery.FeaturedProduct.RESPONSE_FIELDS.get(0))!!,
      customProductId = reader.b<String>(PersonQuery.FeaturedProduct.RESPONSE_FIELDS.get(1) as ResponseField.CustomTypeField)!!
    )
  }
}
