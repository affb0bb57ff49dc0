/*
 * Captures List of SuggestedEmojiRemote as a generic type for Gson.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class SuggestedEmojiListTypeToken : TypeToken<List<EmojiSuggestionDefaults.SuggestedEmojiRemote>>()
