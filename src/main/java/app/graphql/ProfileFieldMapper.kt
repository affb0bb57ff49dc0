package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Adapts PublishedGuide.invoke to a function type usable as a reader callback.
 */
internal object ProfileFieldMapper : (ResponseReader) -> PublishedGuide {
    override fun invoke(reader: ResponseReader): PublishedGuide =
        PublishedGuide(reader)
}
