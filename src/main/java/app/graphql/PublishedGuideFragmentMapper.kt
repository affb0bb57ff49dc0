package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Wraps PublishedGuide.invoke as a function value for reader callbacks.
 */
object PublishedGuideFragmentMapper : (ResponseReader) -> PublishedGuide {
    override fun invoke(reader: ResponseReader): PublishedGuide = PublishedGuide(reader)
}
