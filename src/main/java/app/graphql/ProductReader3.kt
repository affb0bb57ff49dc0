/*
 * Turns one list item into an OverlayEffect.LikesStat through ProductMapper; the unchecked cast
 * throws ClassCastException on any other type.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductReader3 : Function1<ResponseReader.ListItemReader, OverlayEffect.LikesStat> {
  override fun invoke(reader: ResponseReader.ListItemReader): OverlayEffect.LikesStat = reader.a(ProductMapper)
      as OverlayEffect.LikesStat
}
