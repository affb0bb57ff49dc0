package app.discover.data

import app.graphql.GuideFragment
import app.guide.model2.TagFilterQuery
import app.util.ViewUtils

/**
 * Maps the guides returned for a simple query to [GuidesForQuery]
 */
class SimpleQueryGuidesMapper(private val query: TagFilterQuery) {

  fun map(guides: List<GuideFragment>?): GuidesForQuery? {
    // A null list maps to null, not to an empty result; featured is always left null.
    if (guides == null) return null

    return GuidesForQuery(guides.map {
      ViewUtils.toGuideGridItem(it, 720, 864, this.query.eventTypeDescriptor)
    }, null)
  }
}
