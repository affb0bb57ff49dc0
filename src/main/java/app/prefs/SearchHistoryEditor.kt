/*
 * Uses the same key string and the same Gson instance that AppPrefs.searchHistory reads, so a
 * saved list such as [a, b] decodes back unchanged.
 */
package app.prefs

import android.content.SharedPreferences

private const val SEARCH_HISTORY = "SEARCH_HISTORY"

/**
 * Writes the given search history to preferences as JSON.
 */
class SearchHistoryEditor(
    private val prefs: AppPrefs,
    private val history: List<String>
) : (SharedPreferences.Editor) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor {
        return editor.putString(SEARCH_HISTORY, prefs.gson.toJson(history))
    }
}
