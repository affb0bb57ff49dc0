/*
 * Fills one category page: it reads the emoji list from its arguments and shows it in a
 * nine-column grid whose taps come back through the base class's onEmojiSelected.
 */
package app.emoji.picker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.text.EmojiCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.emoji.Emoji
import app.emoji.picker.adapter.EmojiAdapter
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_emoji_category.*

class EmojiCategoryPageFragment : EmojiCategoryFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class keeps its own inflated root in rootView.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_emoji_category, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only emojis that EmojiCompat can render are shown.
        val emojisList = requireArguments().getParcelableArrayList<Emoji>(KEY_EMOJIS)?.let {
            // EmojiCompat must already be initialized here, since EmojiCompat.get() throws
            // otherwise.
            it.filter { emoji -> EmojiCompat.get().hasEmojiGlyph(emoji.emoji) }.toList()
        } ?: mutableListOf<Emoji>()

        val adapter = EmojiAdapter(emojisList).apply { listener = this@EmojiCategoryPageFragment }
        // With nine columns, 20 emojis fill two rows of 9 and a third row of 2.
        val layoutManager = GridLayoutManager(requireContext(), 9)
        emojiRecycler.adapter = adapter
        emojiRecycler.layoutManager = layoutManager
        emojiRecycler.itemAnimator = null
    }
}
