/*
 * Base page fragment that inflates the category layout, keeps it in rootView, and passes each
 * selected emoji to every registered listener in the order they were added.
 */
package app.emoji.picker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.emoji.Emoji
import app.emoji.picker.listener.EmojiSelectionListener
import com.valrivel.android.R

open class EmojiCategoryFragment : Fragment(), EmojiSelectionListener {

    protected var rootView: View? = null
    /**
     * The pager adapter fills this list; a listener added twice is called twice for each pick.
     */
    var listeners = mutableListOf<EmojiSelectionListener>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_emoji_category, container, false).also {
            rootView = it
        }
    }

    override fun onEmojiSelected(emoji: Emoji?) {
        listeners.forEach { it.onEmojiSelected(emoji) }
    }

    companion object {
        const val KEY_EMOJIS = "KEY_EMOJIS"
    }
}
