/*
 * Wraps PublishedGuide.invoke as a function object that GuideByShortCodeQuery passes to
 * readFragment as its fragment mapper.
 */
package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

object PublishedGuideMapper : Function1<ResponseReader, PublishedGuide> {
  override fun invoke(reader: ResponseReader): PublishedGuide {
    return PublishedGuide.invoke(reader)
  }
}
