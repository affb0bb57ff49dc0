/*
 * A named filter with optional query and featured query, and nested child filters.
 */
package app.guide.model2

data class TagFilter(
    val name: String,
    val query: TagFilterQuery?,
    val featuredQuery: TagFilterQuery?,
    val children: List<TagFilter>
) {
    companion object {
        /**
         * For You: offset 0, limit 20, no value, featured query or children.
         */
        @JvmField
        val FOR_YOU = TagFilter(
            "For You",
            TagFilterQuery("for-you", null, 0, 20, "for-you"),
            null,
            emptyList()
        )
    }
}
