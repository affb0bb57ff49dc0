/*
 * A feed load yields either items tagged with how to apply them, or an error.
 */
package app.guide.model2

sealed class FeedResult {
    data class FeedItems(val feedItems: List<FeedItem>, val type: FeedUpdateType) : FeedResult()

    /**
     * Every FeedError equals every other one and hashes to 0.
     */
    class FeedError : FeedResult() {
        override fun equals(other: Any?): Boolean {
            return other is FeedError
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "Error(error=null)"
        }
    }
}
