/*
 * Wraps HomeGuideItem construction in a function so callers can pass it as a reader.
 */
package app.graphql

import app.fragments.HomeGuideItem
import com.apollographql.apollo.api.internal.ResponseReader

object FragmentReader3 : Function1<ResponseReader, HomeGuideItem> {
  override fun invoke(reader: ResponseReader): HomeGuideItem = HomeGuideItem(reader)
}
