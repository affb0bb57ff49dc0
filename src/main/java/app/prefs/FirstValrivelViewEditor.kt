/*
 * Editor action that sets the FIRST_JUMPROUPE_VIEW flag to true, never false.
 */
package app.prefs

import android.content.SharedPreferences

private const val FIRST_JUMPROUPE_VIEW = "FIRST_JUMPROUPE_VIEW"

val FirstValrivelViewEditor: SharedPreferences.Editor.() -> SharedPreferences.Editor
    get() = { putBoolean(FIRST_JUMPROUPE_VIEW, true) }
