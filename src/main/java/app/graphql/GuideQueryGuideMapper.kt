/*
 * Builds GuideQuery.Guide for the guide object. It reads __typename from index 0 of
 * Guide.RESPONSE_FIELDS, then reads the fragment field with PublishedGuideMapper and wraps the
 * result in Fragments. GuideQueryResponseMapper reaches it through readObject.
 */
package app.graphql

import app.fragments.PublishedGuide
import com.apollographql.apollo.api.internal.ResponseReader

object GuideQueryGuideMapper : (ResponseReader) -> GuideQuery.Guide {
    override fun invoke(reader: ResponseReader): GuideQuery.Guide {
        return GuideQuery.Guide(
            __typename = reader.readString(GuideQuery.Guide.RESPONSE_FIELDS[0])!!,
            fragments = reader.readFragment(GuideQuery.Guide.Fragments.RESPONSE_FIELDS[0], PublishedGuideMapper)!!.let {
                // The cast assumes PublishedGuideMapper returns a PublishedGuide.
                GuideQuery.Guide.Fragments(
                    publishedGuide = it as PublishedGuide
                )
            }
        )
    }
}
