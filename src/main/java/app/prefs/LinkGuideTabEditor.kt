/*
 * Editor action that remembers the last link guide tab as the given Int position, stored under
 * LINK_GUIDE_LAST_TAB.
 */
package app.prefs

import android.content.SharedPreferences

private const val LINK_GUIDE_LAST_TAB = "LINK_GUIDE_LAST_TAB"

class LinkGuideTabEditor(private val position: Int) :
    (SharedPreferences.Editor) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor): SharedPreferences.Editor {
        return editor.putInt(LINK_GUIDE_LAST_TAB, position)
    }
}
