package app.graphql

import b.e.a.i.w.p
import kotlin.jvm.internal.Lambda

object RecentlyUsedStyleReader : Lambda<RecentlyUsedStylesQuery.RecentlyUsedStyle>(1), Function1<p.a, RecentlyUsedStylesQuery.RecentlyUsedStyle> {
  override fun invoke(reader: p.a): RecentlyUsedStylesQuery.RecentlyUsedStyle {
    // The cast fails at runtime if SearchCardReader yields anything but a RecentlyUsedStyle.
    return reader.a(SearchCardReader) as RecentlyUsedStylesQuery.RecentlyUsedStyle
  }
}
