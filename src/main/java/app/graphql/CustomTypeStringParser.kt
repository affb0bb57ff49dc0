package app.graphql

import b.e.a.i.w.p
import com.apollographql.apollo.api.ResponseField
import kotlin.jvm.internal.Lambda

object CustomTypeStringParser : Lambda<PersonQuery.FeaturedProduct>(1), Function1<p, PersonQuery.FeaturedProduct> {
  override fun invoke(reader: p): PersonQuery.FeaturedProduct {
    // Both fields are required: `!!` throws a NullPointerException if either read returns null,
    // failing the whole item.
    return PersonQuery.FeaturedProduct(
      id = reader.g(PersonQuery.FeaturedProduct.RESPONSE_FIELDS.get(0))!!,
      customProductId = reader.b<String>(PersonQuery.FeaturedProduct.RESPONSE_FIELDS.get(1) as ResponseField.CustomTypeField)!!
    )
  }
}
