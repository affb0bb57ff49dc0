package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Wraps ViewsStatMapper so it fits where a (ResponseReader.ListItemReader) function is required.
 */
object ViewsStatListItemMapper : (ResponseReader.ListItemReader) -> ViewsStatFragment {
  override fun invoke(reader: ResponseReader.ListItemReader): ViewsStatFragment = reader.a(ViewsStatMapper)
}
