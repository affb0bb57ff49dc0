/*
 * Builds a handler that replaces the guides adapter's content with a Refresh update. It applies an
 * empty list when the featured creators item has no creators, and otherwise a list holding just
 * that item. Nothing happens if guidesController or its adapter is null.
 */
package app.discover.ui

import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType

typealias FeaturedCreatorsHandler = Function1<FeedItem.FeedFeaturedCreators, Unit>

fun FeaturedCreatorsHandler(fragment: DiscoverFragment) = { featuredCreators: FeedItem.FeedFeaturedCreators ->
    if (featuredCreators.creators.isEmpty()) {
        fragment.guidesController?.adapter?.applyUpdate(
            FeedResult.FeedItems(
                emptyList(),
                FeedUpdateType.Refresh
            )
        )
    } else {
        fragment.guidesController?.adapter?.applyUpdate(
            FeedResult.FeedItems(
                listOf(featuredCreators),
                FeedUpdateType.Refresh
            )
        )
    }
} as FeaturedCreatorsHandler
