package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.PublishedGuide

/**
 * Lets PublishedGuide.invoke be passed where a reader function is expected.
 */
object ValueReader : (ResponseReader) -> PublishedGuide {
    override fun invoke(reader: ResponseReader): PublishedGuide {
        return PublishedGuide(reader)
    }
}
