package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object SearchForGuidesReader : Function1<ResponseReader.ListItemReader, SearchEverythingQuery.SearchForGuide> {
  /**
   * List-item adapter reusing SearchForGuideMapper for each SearchForGuide entry.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): SearchEverythingQuery.SearchForGuide =
      reader.readObject(SearchForGuideMapper)
}
