/*
 * Creates one page fragment per category, passing that category's emojis in its arguments bundle
 * and the selection listener straight into its listeners list.
 */
package app.emoji.picker.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.emoji.EmojiCategory
import app.emoji.picker.fragment.EmojiCategoryFragment
import app.emoji.picker.fragment.EmojiCategoryPageFragment
import app.emoji.picker.listener.EmojiSelectionListener

class EmojiPagerAdapter(
    fragment: Fragment,
    private val categories: List<EmojiCategory>,
    private val emojiProvider: EmojiProvider,
    private var listener: EmojiSelectionListener?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = categories.size

    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        val emojis = emojiProvider.getEmojis(category)

        return EmojiCategoryPageFragment().apply {
            arguments = Bundle().apply {
                // The emojis are copied into an ArrayList because the bundle stores only that
                // type, so Emoji must be Parcelable.
                putParcelableArrayList(
                    EmojiCategoryFragment.KEY_EMOJIS,
                    ArrayList(emojis)
                )
            }
            // The listener is held only by this fragment instance, not in its arguments.
            listener?.let { listeners.add(it) }
        }
    }
}
