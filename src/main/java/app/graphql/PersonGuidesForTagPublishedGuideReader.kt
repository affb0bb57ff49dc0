package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Adapts PublishedGuide.invoke to a function that takes a reader.
 */
object PersonGuidesForTagPublishedGuideReader : Function1<ResponseReader, PublishedGuide> {
  override operator fun invoke(reader: ResponseReader): PublishedGuide = PublishedGuide(reader)
}
