/*
 * Editor transform that removes every stored preference and returns the same editor for chaining.
 */
package app.prefs

import android.content.SharedPreferences

object ClearPreferencesAction : (SharedPreferences.Editor) -> SharedPreferences.Editor {
    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor =
        editor.clear()
}
