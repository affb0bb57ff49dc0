/*
 * Declares the same SuggestedEmojiRemote list type as SuggestedEmojiListTypeToken, for Gson.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class SuggestedEmojiListTypeTokenAlt : TypeToken<List<EmojiSuggestionDefaults.SuggestedEmojiRemote>>()
