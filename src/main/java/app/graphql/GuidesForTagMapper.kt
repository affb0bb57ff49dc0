package app.graphql

import app.graphql.GuidesForTagQuery.GuidesForTag
import b.e.a.i.w.p

object GuidesForTagMapper : (p) -> GuidesForTag {
    /**
     * Both name and the guideItemFields fragment are required; either being null throws.
     */
    override fun invoke(it: p): GuidesForTag {
        return GuidesForTag(
            name = it.g(GuidesForTag.FIELDS[0])!!,
            fragments = GuidesForTag.Fragments(
                guideItemFields = it.a(GuidesForTag.Fragments.FIELDS[0], GuideItemFieldsMapper)!!
            )
        )
    }
}
