/*
 * Turns one list item into CardsData through CardsMapper and casts whatever the reader returns.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CardReader : Function1<ResponseReader.ListItemReader, CardsData> {
  override fun invoke(reader: ResponseReader.ListItemReader): CardsData = reader.a(CardsMapper) as CardsData
}
