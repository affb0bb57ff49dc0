package app.graphql

import app.graphql.GuidesForTagQuery.GuidesForTag
import com.apollographql.apollo.api.internal.ResponseReader

object GuidesForTagMapper : (ResponseReader) -> GuidesForTag {
    /**
     * Both name and the guideItemFields fragment are required; either being null throws.
     */
    override fun invoke(it: ResponseReader): GuidesForTag {
        return GuidesForTag(
            name = it.readString(GuidesForTag.FIELDS[0])!!,
            fragments = GuidesForTag.Fragments(
                guideItemFields = it.readDouble(GuidesForTag.Fragments.FIELDS[0], GuideItemFieldsMapper)!!
            )
        )
    }
}
