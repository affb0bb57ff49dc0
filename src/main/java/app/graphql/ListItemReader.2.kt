package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ListItemReader : Function1<ResponseReader.ListItemReader, ImportGuideQuery.Card> {
  override fun invoke(reader: ResponseReader.ListItemReader): ImportGuideQuery.Card {
    // Each list element is read as a nested object by ProfileFieldsReader.
    return reader.readObject(ProfileFieldsReader)
  }
}
