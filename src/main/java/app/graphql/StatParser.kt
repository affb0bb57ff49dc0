package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Same body as StatReader: both delegate to PublishedGuide.invoke.
 */
object StatParser: (ResponseReader) -> PublishedGuide {
    override fun invoke(reader: ResponseReader): PublishedGuide {
        return PublishedGuide(reader)
    }
}
