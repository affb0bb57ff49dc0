/*
 * Builds UpNextGuideQuery.GuidesUpNext from a ResponseReader: first the __typename string, then
 * the PublishedGuide fragment that PublishedGuideMapper produces. A null in either throws a
 * NullPointerException.
 */
package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

object GuidesUpNextReader : Lambda<UpNextGuideQuery.GuidesUpNext>(1), Function1<ResponseReader, UpNextGuideQuery.GuidesUpNext> {
  override fun invoke(reader: ResponseReader): UpNextGuideQuery.GuidesUpNext {
    return UpNextGuideQuery.GuidesUpNext(
      __typename = reader.readString(UpNextGuideQuery.GuidesUpNext.RESPONSE_FIELDS.get(0))!!,
      fragments = UpNextGuideQuery.GuidesUpNext.Fragments(
        publishedGuide = reader.readFragment(UpNextGuideQuery.GuidesUpNext.Fragments.RESPONSE_FIELDS.get(0), PublishedGuideMapper)!! as PublishedGuide
      )
    )
  }
}
