/*
 * Shows a person's followers and following in two tabs backed by a view pager and
 * FollowListViewModel. onCreate adds the tabs, attaches FollowPagerAdapter and titles the screen
 * with the username from the intent. A FollowerModel returned by another screen under request code
 * 100 is fed into both of the view model's lists.
 */
package com.valrivel.feature.profile.followlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseViewModelActivity
import app.base.IndicatorType
import app.profile.followlist.FollowListViewModel
import app.profile.followlist.FollowPagerAdapter
import app.guide.model2.FollowerModel
import com.valrivel.android.R
import kotlinx.android.synthetic.main.activity_follow.*

class FollowListActivity : BaseViewModelActivity<FollowListViewModel>(FollowListViewModel::class) {
    override fun getLayoutRes() = R.layout.activity_follow

    private val personId: String? by lazy {
        intent.getStringExtra("person_id")
    }
    // Nullable, so with no "person_username" extra the title is set to null instead of failing.
    private val personUsername: String? by lazy {
        intent.getStringExtra("person_username")
    }

    // Overridden with an empty body, so showProgress calls on this activity have no effect.
    override fun showProgress() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val follower = data?.getSerializableExtra("follower")
            // The type check also rejects any other Serializable stored under "follower"; the same
            // model then updates both the following and follower data.
            if (follower != null && follower is FollowerModel) {
                with(viewModel) {
                    updateFollowing(follower)
                    updateFollower(follower)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabLayout.run {
            addTab(
                tabLayout.newTab().apply {
                    text = getString(R.string.followers)
                }
            )
            addTab(
                tabLayout.newTab().apply {
                    text = getString(R.string.following)
                }
            )
        }
        viewPager.adapter = FollowPagerAdapter(supportFragmentManager, this)
        // Runs after the adapter is set; setupWithViewPager rebuilds the tabs from the adapter's
        // page titles, so the two tabs added above can be replaced.
        tabLayout.setupWithViewPager(viewPager)
        setupToolbar(IndicatorType.BACK)
        title = personUsername
    }
}
