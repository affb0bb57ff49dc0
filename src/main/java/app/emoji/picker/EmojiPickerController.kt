/*
 * Builds a tabbed emoji picker with one ViewPager2 page and one tab per category, and passes
 * emojis picked on any page on to the caller. Everything is wired during construction. A pick
 * travels from the grid item through its page fragment into onEmojiSelected here, then to
 * listener.
 */
package app.emoji.picker

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.emoji.Emoji
import app.emoji.EmojiCategory
import app.emoji.picker.adapter.EmojiPagerAdapter
import app.emoji.picker.adapter.EmojiProvider
import app.emoji.picker.adapter.EmojiProviderImpl
import app.emoji.picker.listener.EmojiSelectionListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class EmojiPickerController(
    fragment: Fragment,
    private var tabLayout: TabLayout,
    private var viewPager: ViewPager2,
    private val emojiProvider: EmojiProvider = EmojiProviderImpl()
) : EmojiSelectionListener, TabLayout.OnTabSelectedListener {

    /**
     * Receives the forwarded picks; while it is null, picks are dropped.
     */
    var listener: EmojiSelectionListener? = null

    val categories by lazy {
        listOf(
            EmojiCategory.emotions,
            EmojiCategory.objects,
            EmojiCategory.nature,
            EmojiCategory.foodBeverage,
            EmojiCategory.flags,
            EmojiCategory.events,
            EmojiCategory.symbols
        )
    }

    /**
     * Reading categories here builds the lazy list during construction, and this controller
     * becomes each page's selection listener.
     */
    private var adapter = EmojiPagerAdapter(fragment, categories, emojiProvider, this)

    init {
        // The adapter must be set before the mediator attaches, because TabLayoutMediator.attach
        // throws when the ViewPager2 has no adapter.
        viewPager.adapter = adapter
        tabLayout.apply {
            categories.forEach { category ->
                newTab().apply { tag = category }.also { addTab(it) }
            }
        }
        TabLayoutMediator(tabLayout, viewPager, true, EmojiTabConfigurator(this, fragment)).attach()
        tabLayout.addOnTabSelectedListener(this)
    }

    override fun onEmojiSelected(emoji: Emoji?) {
        listener?.onEmojiSelected(emoji)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
