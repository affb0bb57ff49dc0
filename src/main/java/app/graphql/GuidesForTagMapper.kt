package app.graphql

import app.fragments.HomeGuideItem
import app.graphql.GuidesForTagQuery.GuidesForTag
import com.apollographql.apollo.api.internal.ResponseReader

object GuidesForTagMapper : (ResponseReader) -> GuidesForTag {
    /**
     * Both the typename and the homeGuideItem fragment are required; either being null throws.
     */
    override fun invoke(it: ResponseReader): GuidesForTag {
        return GuidesForTag(
            typename = it.readString(GuidesForTag.FIELDS[0])!!,
            fragments = GuidesForTag.Fragments(
                homeGuideItem = it.readFragment(GuidesForTag.Fragments.FIELDS[0]) { reader -> HomeGuideItem.fromResponse(reader) }!!
            )
        )
    }
}
