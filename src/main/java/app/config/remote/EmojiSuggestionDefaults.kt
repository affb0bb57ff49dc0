/*
 * Registers defaults for suggested emoji: the list JSON read from a raw resource and a suggestion
 * limit, merged into the config manager's shared defaults.
 */
package app.config.remote

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valrivel.android.R

/**
 * Defaults to fetch for the suggested emoji list
 */
class EmojiSuggestionDefaults(context: Context, val remoteConfigManager: RemoteConfigManager, val gson: Gson)
  : RemoteDefaults(context, remoteConfigManager) {

  /**
   * Every field has a default, so a JSON entry without l1, l2 or emoji still yields an empty
   * string.
   */
  data class SuggestedEmojiRemote(
      @SerializedName("l1") val level1: String = "",
      @SerializedName("l2") val level2: String = "",
      @SerializedName("emoji") val emoji: String = ""
  )

  init {
    val defaults = mutableMapOf<String, String>()
    putDefault(defaults, "emoji_suggestions", R.raw.suggested_emoji)
    /**
     * The limit is stored as the string "98" because this defaults map holds only strings.
     */
    defaults["emoji_suggestion_limit"] = 98.toString()
    remoteConfigManager.setDefaults(defaults)
  }
}
