/*
 * Editor action that marks advanced mode as opened by storing true, never false.
 */
package app.prefs

import android.content.SharedPreferences

private const val OPENED_ADVANCED_MODE = "OPENED_ADVANCED_MODE"

val AdvancedModeEditor: SharedPreferences.Editor.() -> SharedPreferences.Editor
    get() = { putBoolean(OPENED_ADVANCED_MODE, true) }
