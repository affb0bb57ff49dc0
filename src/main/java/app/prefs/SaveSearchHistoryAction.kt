/*
 * Editor transform that serializes the song list to JSON with the repository's Gson and stores it
 * under SEARCH_HISTORY. It returns the editor, so the caller still has to commit or apply.
 */
package app.prefs

import android.content.SharedPreferences
import app.guide.model2.Song

class SaveSearchHistoryAction(private val repository: AppPrefs, private val history: List<Song>) : (SharedPreferences.Editor) -> SharedPreferences.Editor {
    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor =
        editor.putString("SEARCH_HISTORY", repository.gson.toJson(history))
}
