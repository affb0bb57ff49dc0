/*
 * Wraps HomeGuideItem.fromResponse as a Function1, so it can be passed where a
 * ResponseReader-to-HomeGuideItem function is expected.
 */
package app.graphql

import app.fragments.HomeGuideItem
import com.apollographql.apollo.api.internal.ResponseReader

object EventReader : Function1<ResponseReader, HomeGuideItem> {
  override operator fun invoke(reader: ResponseReader): HomeGuideItem = HomeGuideItem.fromResponse(reader)
}
