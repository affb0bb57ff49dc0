/*
 * Serves emoji suggestions per category and subcategory from a JSON list in remote config. It
 * falls back to a bundled raw resource when that JSON parses to null or to an empty list, and it
 * also keeps an in-memory list of recent emojis. Each getSuggestions call parses again but
 * rebuilds the lookup map only when the parsed list's hash changes.
 */
package b.b.e.a.emoji

import app.config.remote.EmojiSuggestionDefaults
import app.config.remote.EmojiSuggestionDefaults.SuggestedEmojiRemote
import app.config.remote.SuggestedEmojiListTypeToken
import app.config.remote.SuggestedEmojiListTypeTokenAlt
import app.util.normalizeTag
import app.util.parseJson
import com.valrivel.android.R

class EmojiSuggestionRepository(private val emojiRemoteConfig: EmojiSuggestionDefaults): EmojiSuggestionSource {
    private var suggestionsByKey: Map<String, List<String>> = emptyMap()
    /**
     * Appended in call order, duplicates included.
     */
    private val recentEmojis = ArrayList<String>()
    /**
     * Starts at 0, so the first call rebuilds the map unless the parsed list itself hashes to 0.
     */
    private var lastHash = 0

    override fun addRecent(recent: String) {
        recentEmojis.add(recent)
    }

    override fun getRecentEmojis(): List<String> = recentEmojis.toList()

    override fun getSuggestions(category: String, subcategory: String?): List<String> {
        val json = emojiRemoteConfig.remoteConfig.getString("emoji_suggestions")
        var result = parseJson<List<SuggestedEmojiRemote>>(emojiRemoteConfig.gson, json, SuggestedEmojiListTypeToken().type)
        if (result == null || result.isEmpty()) {
            val defaults = emojiRemoteConfig.readRawResource(R.raw.suggested_emoji)
            result = parseJson<List<SuggestedEmojiRemote>>(emojiRemoteConfig.gson, defaults, SuggestedEmojiListTypeTokenAlt().type)
        }
        // If the fallback also fails to parse, no suggestions are returned.
        if (result == null) return emptyList()
        val hash = result.hashCode()

        if (hash != lastHash) {
            // Key is "category/subcategory", emojis of equal keys are joined
            suggestionsByKey = result.groupBy {
                // The key is the normalized, trimmed category, then '/', then the normalized,
                // trimmed subcategory or nothing, so a null subcategory gives "category/".
                it.category.normalizeTag().trim() + '/' + (it.subcategory?.normalizeTag()?.trim() ?: "")
            }.mapValues {
                // Each entry's emoji field is comma-separated: "x, y" becomes ["x", "y"].
                it.value.mapNotNull { emoji ->
                    emoji.emoji.split(',').map(String::trim)
                }.flatten()
            }
            lastHash = hash
        }
        // Take the direct result if present, return empty list otherwise.
        val key = category.normalizeTag().trim() + '/' + (subcategory?.normalizeTag()?.trim() ?: "")
        val direct = suggestionsByKey[key]
        return direct ?: emptyList()
    }

    override fun getDefaultSuggestions(): List<String> = getSuggestions("default", null)

    /**
     * A missing or non-numeric value falls back to 98.
     */
    override fun getSuggestionLimit(): Int = emojiRemoteConfig.remoteConfig.getString("emoji_suggestion_limit").toIntOrNull() ?: 98
}
