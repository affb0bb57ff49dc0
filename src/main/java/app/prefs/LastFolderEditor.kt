/*
 * Editor action that saves the given folder name under LAST_FOLDER_NAME and replaces any folder
 * name stored before.
 */
package app.prefs

import android.content.SharedPreferences

private const val LAST_FOLDER = "LAST_FOLDER_NAME"

class LastFolderEditor(private val folder: String) :
    (SharedPreferences.Editor) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor {
        return editor.putString(LAST_FOLDER, folder)
    }
}
