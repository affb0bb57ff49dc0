package app.graphql

import app.fragments.PublishedGuide
import b.e.a.i.w.p
import kotlin.jvm.internal.Lambda

object GuidesUpNextReader : Lambda<UpNextGuideQuery.GuidesUpNext>(1), Function1<p, UpNextGuideQuery.GuidesUpNext> {
  override fun invoke(reader: p): UpNextGuideQuery.GuidesUpNext {
    // The fragment read uses the Fragments field list, not the outer one; both reads must be
    // non-null.
    return UpNextGuideQuery.GuidesUpNext(
      __typename = reader.g(UpNextGuideQuery.GuidesUpNext.RESPONSE_FIELDS.get(0))!!,
      fragments = UpNextGuideQuery.GuidesUpNext.Fragments(
        publishedGuide = reader.a(UpNextGuideQuery.GuidesUpNext.Fragments.RESPONSE_FIELDS.get(0), PublishedGuideMapper)!! as PublishedGuide
      )
    )
  }
}
