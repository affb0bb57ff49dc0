/*
 * Reads one list element as an object and lets GuideCardReader build the GuideCard from it.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ItemReader3 : Function1<ResponseReader.ListItemReader, GuideCard> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): GuideCard = reader.readObject(GuideCardReader)
}
