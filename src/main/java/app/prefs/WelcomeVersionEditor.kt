/*
 * Editor action that stores the given welcome message version as a Long under
 * WELCOME_MESSAGE_VERSION and overwrites the earlier value.
 */
package app.prefs

import android.content.SharedPreferences

private const val WELCOME_MESSAGE_VERSION = "WELCOME_MESSAGE_VERSION"

class WelcomeVersionEditor(private val version: Long) :
    (SharedPreferences.Editor) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor {
        return editor.putLong(WELCOME_MESSAGE_VERSION, version)
    }
}
