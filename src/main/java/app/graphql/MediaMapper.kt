/*
 * Builds PersonShopQuery.Guide from a ResponseReader, reading five fields by index from
 * RESPONSE_FIELDS and passing finishedProductMedia items to ReaderDataMapper.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object MediaMapper : Function1<ResponseReader, PersonShopQuery.Guide> {
  override fun invoke(reader: ResponseReader): PersonShopQuery.Guide {
    val __fields = PersonShopQuery.Guide.RESPONSE_FIELDS
    // Only the first three values carry !!; views and finishedProductMedia may be null.
    return PersonShopQuery.Guide(
      __typename = reader.g(__fields[0])!!,
      createdAt = reader.b<String>(__fields[1] as ResponseField.CustomTypeField)!!,
      title = reader.g(__fields[2])!!,
      views = reader.d(__fields[3]),
      finishedProductMedia = reader.h(__fields[4], ReaderDataMapper)
    )
  }
}
