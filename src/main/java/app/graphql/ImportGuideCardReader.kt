package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ImportGuideCardReader : Function1<ResponseReader.ListItemReader, ImportGuideQuery.Card> {
  override fun invoke(reader: ResponseReader.ListItemReader): ImportGuideQuery.Card {
    // Each list element is read as a nested object, its fields in Card.FIELDS order.
    return reader.readObject { r -> ImportGuideQuery.Card.FIELDS.let { f ->
      ImportGuideQuery.Card(r.readString(f[0])!!, r.readString(f[1]), r.readString(f[2]), r.readString(f[3])) } }
  }
}
