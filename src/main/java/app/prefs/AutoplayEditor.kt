/*
 * Editor action that stores the given autoplay flag and returns the same editor, so further puts
 * can chain.
 */
package app.prefs

import android.content.SharedPreferences

private const val AUTOPLAY = "AUTOPLAY"

class AutoplayEditor(private val enabled: Boolean) :
    (SharedPreferences.Editor) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor {
        return editor.putBoolean(AUTOPLAY, enabled)
    }
}
