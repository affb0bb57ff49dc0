package app.graphql

import b.e.a.i.w.p
import com.apollographql.apollo.api.ResponseField
import kotlin.jvm.internal.Lambda

object GuideReader : Lambda<ProductQuery.Guide>(1), Function1<p, ProductQuery.Guide> {
  override fun invoke(reader: p): ProductQuery.Guide {
    // id, title and friendlyName must be present or `!!` throws; version and finishedProductMedia
    // may stay null.
    return ProductQuery.Guide(
      id = reader.g(ProductQuery.Guide.FIELDS.get(0))!!,
      title = reader.b<String>(ProductQuery.Guide.FIELDS.get(1) as ResponseField.CustomTypeField)!!,
      friendlyName = reader.g(ProductQuery.Guide.FIELDS.get(2))!!,
      version = reader.d(ProductQuery.Guide.FIELDS.get(3)),
      finishedProductMedia = reader.h(ProductQuery.Guide.FIELDS.get(4), ScalarValueReader)
    )
  }
}
