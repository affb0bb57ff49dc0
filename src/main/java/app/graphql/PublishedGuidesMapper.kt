/*
 * Maps a PublishedGuidesQuery response into its Data. map reads the optional me object and hands
 * it to readMe. readMe builds Me from the __typename and the publishedGuides list, and reads each
 * guide's fields through PublishedGuideMapper.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PublishedGuidesMapper : ResponseFieldMapper<PublishedGuidesQuery.Data> {
  override fun map(responseReader: ResponseReader): PublishedGuidesQuery.Data {
    val me = responseReader.readObject(PublishedGuidesQuery.Data.RESPONSE_FIELDS[0]) { reader -> readMe(reader) }
    return PublishedGuidesQuery.Data(
      me = me
    )
  }

  /**
   * Indexes follow the order of Me.RESPONSE_FIELDS: 0 is __typename and 1 is publishedGuides. Each
   * guide reads its __typename, then its fragment, and a null in either throws.
   */
  private fun readMe(reader: ResponseReader): PublishedGuidesQuery.Me {
    val fields = PublishedGuidesQuery.Me.RESPONSE_FIELDS
    return PublishedGuidesQuery.Me(
      __typename = reader.readString(fields[0])!!,
      publishedGuides = reader.readList(fields[1]) { item ->
        item.readObject { guide ->
          PublishedGuidesQuery.PublishedGuide(
            guide.readString(PublishedGuidesQuery.PublishedGuide.RESPONSE_FIELDS[0])!!,
            PublishedGuidesQuery.PublishedGuide.Fragments(
              guide.readFragment(PublishedGuidesQuery.PublishedGuide.Fragments.RESPONSE_FIELDS[0], PublishedGuideMapper)!!
            )
          )
        }
      }
    )
  }
}
