package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ReaderCardMapper : Function1<ResponseReader.ListItemReader, SearchEverythingQuery.SearchForGuide> {
  /**
   * List-item adapter reusing WrappedFragmentMapper for each SearchForGuide entry.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): SearchEverythingQuery.SearchForGuide =
      reader.readObject(WrappedFragmentMapper)
}
