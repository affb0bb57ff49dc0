package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.PublishedGuide

/**
 * Wraps invoke so that it can be passed wherever a reader function is expected.
 */
object PublishedGuideMapper2 : Function1<ResponseReader, PublishedGuide> {
  override fun invoke(reader: ResponseReader): PublishedGuide = PublishedGuide(reader)
}
