/*
 * Editor action that records whether the creators guide was seen; it returns the editor from
 * putBoolean so calls can chain.
 */
package app.prefs

import android.content.SharedPreferences

private const val SEEN_CREATORS_GUIDE = "SEEN_CREATORS_GUIDE"

class CreatorsGuideEditor(private val seen: Boolean) :
    (SharedPreferences.Editor) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor {
        return editor.putBoolean(SEEN_CREATORS_GUIDE, seen)
    }
}
