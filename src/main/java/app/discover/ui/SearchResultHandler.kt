package app.discover.ui

import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType

typealias SearchResultHandler = Function1<FeedItem.FeedFeaturedCreators, Unit>

fun SearchResultHandler(fragment: DiscoverFragment) = { search: FeedItem.FeedFeaturedCreators ->
    if (search.creators.isEmpty()) {
        fragment.guidesController?.adapter?.applyUpdate(
            FeedResult.FeedItems(
                emptyList(),
                FeedUpdateType.Refresh
            )
        )
    } else {
        fragment.guidesController?.adapter?.applyUpdate(
            FeedResult.FeedItems(
                listOf(search),
                FeedUpdateType.Refresh
            )
        )
    }
} as SearchResultHandler
