package b.b.e.a.emoji

/**
 * Category and subcategory match exactly. A null subcategory selects only entries without one.
 * Callers apply getSuggestionLimit themselves.
 */
interface EmojiSuggestionSource {
    /**
     * Add a recently-typed emoji to the recent list.
     */
    fun addRecent(recent: String)

    /**
     * Return recently-typed emoji.
     */
    fun getRecentEmojis(): List<String>

    /**
     * Return a list of suggested emojis.
     *
     * @param category category of the suggestions
     * @param subcategory more specific than category, optional
     */
    fun getSuggestions(category: String, subcategory: String?): List<String>

    /**
     * Suggestions of the "default" category.
     */
    fun getDefaultSuggestions(): List<String>

    /**
     * Max length of suggestion list
     */
    fun getSuggestionLimit(): Int
}
