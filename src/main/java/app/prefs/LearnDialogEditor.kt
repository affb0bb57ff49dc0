/*
 * Editor action that stores whether the learn dialog was seen; passing false overwrites an earlier
 * true.
 */
package app.prefs

import android.content.SharedPreferences

private const val SEEN_LEARN_DIALOG = "SEEN_LEARN_DIALOG"

class LearnDialogEditor(private val seen: Boolean) :
    (SharedPreferences.Editor) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor {
        return editor.putBoolean(SEEN_LEARN_DIALOG, seen)
    }
}
