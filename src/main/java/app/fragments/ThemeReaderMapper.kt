package app.fragments

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Wraps ThemeReader so it fits where a (ResponseReader.ListItemReader) function is required.
 */
object ThemeReaderMapper : (ResponseReader.ListItemReader) -> ThemeFragment {
  override fun invoke(reader: ResponseReader.ListItemReader): ThemeFragment = reader.a(ThemeReader)
}
