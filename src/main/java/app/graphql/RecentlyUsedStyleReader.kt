/*
 * Reads one element of the recently used styles list by handing the list item's object reader to
 * RecentlyUsedStyleMapper, which builds each RecentlyUsedStyle.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

object RecentlyUsedStyleReader : Lambda<RecentlyUsedStylesQuery.RecentlyUsedStyle>(1), Function1<ResponseReader.ListItemReader, RecentlyUsedStylesQuery.RecentlyUsedStyle> {
  override fun invoke(reader: ResponseReader.ListItemReader): RecentlyUsedStylesQuery.RecentlyUsedStyle {
    return reader.readObject(RecentlyUsedStyleMapper)
  }
}
