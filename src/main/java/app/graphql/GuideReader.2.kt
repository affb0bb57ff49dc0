/*
 * Maps a ResponseReader onto ProductQuery.Guide by reading the five FIELDS entries by index. A
 * null id, custom-scalar title or friendlyName throws through !!, while version and the media list
 * pass through as read.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField
import kotlin.jvm.internal.Lambda

object GuideReader : Lambda<ProductQuery.Guide>(1), Function1<ResponseReader, ProductQuery.Guide> {
  override fun invoke(reader: ResponseReader): ProductQuery.Guide {
    return ProductQuery.Guide(
      id = reader.readString(ProductQuery.Guide.FIELDS.get(0))!!,
      title = reader.b<String>(ProductQuery.Guide.FIELDS.get(1) as ResponseField.CustomTypeField)!!,
      friendlyName = reader.readString(ProductQuery.Guide.FIELDS.get(2))!!,
      version = reader.readInt(ProductQuery.Guide.FIELDS.get(3)),
      finishedProductMedia = reader.readList(ProductQuery.Guide.FIELDS.get(4), ScalarValueReader)
    )
  }
}
