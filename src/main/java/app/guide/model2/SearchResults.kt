package app.guide.model2

/**
 * Wrapper class with all search results
 */
data class SearchResults(
    val guides: List<GuideGridItem>,
    val people: List<FeedItem.FeedPersonItem>,
    val tags: List<FeedItem.FeedTagItem>
)
