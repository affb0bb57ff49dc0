package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.PublishedGuide

object PublishedGuideReader : Function1<ResponseReader, PublishedGuide> {
  /**
   * Lets PublishedGuide.invoke be passed wherever a reader function is expected.
   */
  override fun invoke(responseReader: ResponseReader): PublishedGuide = PublishedGuide(responseReader)}
