/*
 * Screen for one hashtag, whose value comes from the fragment arguments: a toolbar titled with the
 * tag, a follow toggle and a share action in the options menu, and a tab bar over a ViewPager2
 * with one results page per HashtagTab. The shared HashtagViewModel is asked for follow status and
 * tags once the activity exists, and its following LiveData drives the button through
 * FollowStateUpdater. Tapping the button requests the opposite state, and the button changes only
 * when following emits. Tab selection goes to TabSelectedHandler, which signals the view model and
 * expands the app bar.
 */
package app.hashtag

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseSharedViewModelFragment
import app.base.IndicatorType
import app.util.observe
import app.util.setDebouncedClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R

class HashtagFragment : BaseSharedViewModelFragment<HashtagViewModel>(HashtagViewModel::class) {

    /**
     * Read on first use. Both requireArguments and the missing-value check throw, so the arguments
     * must hold the tag, as TagArgumentSetter writes it.
     */
    private val tagLazy: Lazy<String> = lazy { requireArguments().getString("data_1") ?: error("Must specify a tag value") }
    /**
     * Null until onCreateOptionsMenu runs; FollowStateUpdater reads it from outside the class.
     */
    var followButton: AppCompatButton? = null

    override fun getLayoutId(): Int = R.layout.fragment_hashtag

    override fun trackScreenView() {
        val tag = tagLazy.value
        trackScreenAnalytics(mapOf("tag" to tag))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_hashtags, menu)
        // The followTag menu item must have an action view containing a followButton, or the !!
        // throws.
        followButton = menu.findItem(R.id.followTag)
            .actionView!!
            .findViewById(R.id.followButton)
        // Applies a state that was already known before the menu existed, since FollowStateUpdater
        // skips updates while the button is null.
        viewModel.following.value?.let { isFollowing ->
            followButton?.apply {
                isEnabled = true
                isSelected = isFollowing
            }
        }
        followButton?.setDebouncedClickListener {
            // Sends the inverse of the shown state without changing the button; the following
            // observer updates it later.
            viewModel.setFollowingTag(!it.isSelected, tagLazy.value)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.isFollowingTag(tagLazy.value)
        viewModel.fetchTags(tagLazy.value)
        observe(viewModel.following, FollowStateUpdater(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireHostActivity().setupToolbar(IndicatorType.BACK,
            getString(R.string.tag_prefix) + tagLazy.value,
            view.findViewById<Toolbar>(R.id.toolbar))

        with(view.findViewById<TabLayout>(R.id.tabLayout)!!) {
            // Adds one tab per HashtagTab in enum order and selects only the first, since tabCount
            // is 0 only before that tab is added. TabSelectedHandler relies on this order when it
            // compares positions with ordinals.
            HashtagTab.values().forEach {
                addTab(newTab().apply {
                    tag = it
                    setText(it.title)
                }, tabCount == 0)
            }
            val onTabSelected = TabSelectedHandler(this@HashtagFragment, view)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) = onTabSelected(tab)
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
        HashtagTab.values().let { tabs ->
            with(view) {
                // ViewPager2's first child is its inner RecyclerView; nested scrolling is enabled
                // on that child only when it is one.
                view.findViewById<ViewPager2>(R.id.viewPager)!!.getChildAt(0).also {
                    if (it is RecyclerView) {
                        it.isNestedScrollingEnabled = true
                    }
                }

                findViewById<ViewPager2>(R.id.viewPager)!!.adapter = TabPagerAdapter(this@HashtagFragment,
                    tabs,
                    tagLazy.value)
                // With autoRefresh set to true, the mediator repopulates the tabs through
                // TabConfigurator whenever the pager adapter's data changes.
                TabLayoutMediator(findViewById(R.id.tabLayout)!!,
                    findViewById(R.id.viewPager)!!,
                    true,
                    TabConfigurator(tabs)).attach()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        (parentFragment?.childFragmentManager)?.let { childFragmentManager ->
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> onBackPressed()

        R.id.share -> {
            val tag = tagLazy.value
            val appLink = "https://share.example/tag/$tag"
            // Builds a plain-text send intent with a tag link as the text and the tag as the
            // subject, shown in a chooser.
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, appLink)
                putExtra(Intent.EXTRA_SUBJECT, tag)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(intent, getString(R.string.hashtag_share, tag)))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
