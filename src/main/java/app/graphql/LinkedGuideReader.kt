/*
 * Builds a LinkedGuide from a reader using positions 0 to 2 of LinkedGuide.RESPONSE_FIELDS. A
 * missing __typename throws, while id and title may be null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object LinkedGuideReader : Function1<ResponseReader, LinkedGuide?> {
  override fun invoke(reader: ResponseReader): LinkedGuide {
    val __typename = reader.readString(LinkedGuide.RESPONSE_FIELDS[0])!!
    val id = reader.readString(LinkedGuide.RESPONSE_FIELDS[1])
    val title = reader.readString(LinkedGuide.RESPONSE_FIELDS[2])
    return LinkedGuide(
      __typename = __typename,
      id = id,
      title = title
    )
  }
}
