package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a list item as a [ViewQuery.ViewReaderResult] instance.
 */
internal object ScalarValueReader : (ResponseReader.ListItemReader) -> ViewQuery.ViewReaderResult {
  /**
   * Hands each list item's object to ViewReaderResultReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): ViewQuery.ViewReaderResult = reader.readObject(ViewReaderResultReader)
}
