/*
 * Editor action that always writes false under the FIRST_GUIDE key.
 */
package app.prefs

import android.content.SharedPreferences

private const val FIRST_GUIDE = "FIRST_GUIDE"

val FirstGuideEditor: SharedPreferences.Editor.() -> SharedPreferences.Editor
    get() = { putBoolean(FIRST_GUIDE, false) }
