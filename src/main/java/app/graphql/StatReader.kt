package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Adapts PublishedGuide.invoke to a plain function type so it can be passed wherever a reader
 * is expected.
 */
object StatReader: (ResponseReader) -> PublishedGuide {
    override fun invoke(reader: ResponseReader): PublishedGuide {
        return PublishedGuide(reader)
    }
}
