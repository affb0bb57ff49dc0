/*
 * Builds a Style from a reader using positions 0 and 1 of Style.RESPONSE_FIELDS. A missing
 * __typename throws, and a missing color stays null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object StyleReader : Function1<ResponseReader, Style?> {
  override fun invoke(reader: ResponseReader): Style {
    val __typename = reader.readString(Style.RESPONSE_FIELDS[0])!!
    val color = reader.readString(Style.RESPONSE_FIELDS[1])
    return Style(
      __typename = __typename,
      color = color
    )
  }
}
