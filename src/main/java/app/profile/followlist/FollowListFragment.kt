/*
 * Shows one list, either the current user's followers or the users they follow, chosen by the
 * FollowType passed in through newInstance. The type picks the empty-state texts, the LiveData to
 * observe, and which view model list is patched after a toggle. Each emitted list replaces the
 * adapter contents completely and switches between the empty view and the list. A follow toggle
 * starts a repository call in a background coroutine and then updates the other type's list
 * through the view model.
 */
package app.profile.followlist

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.screen.screens.FollowScreen
import app.base.BaseSharedViewModelFragment
import app.glide.ImageLoader
import app.guide.model2.FollowerModel
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.profile.UserProfileActivity
import kotlinx.android.synthetic.main.fragment_followers_list.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class FollowListFragment : BaseSharedViewModelFragment<FollowListViewModel>(FollowListViewModel::class), FollowListAdapter.FollowActionListener {

    private val imageLoader : ImageLoader by lazy { get<ImageLoader>() }

    /**
     * A missing argument, or one that is not a FollowType, falls back to Followers.
     */
    private val followType : FollowType by lazy {
        arguments?.getSerializable(EXTRA_FOLLOW_TYPE) as? FollowType ?: FollowType.Followers
    }

    override fun getLayoutId() = R.layout.fragment_followers_list

    /**
     * The adapter is lazy, so it is created once per fragment with this fragment as its listener.
     */
    private val adapter : FollowListAdapter by lazy {
        FollowListAdapter(imageLoader, this)
    }

    override fun onUserClicked(user: User) {
        // The profile is started from the host activity, so that activity receives the result.
        // Nothing happens while the fragment is detached.
        activity?.let { activity ->
            activity.startActivityForResult(UserProfileActivity.createIntent(activity, user), REQUEST_FOLLOW)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            setDrawable(resources.getDrawable(R.drawable.divider_follow_list))
        })
        recyclerView.adapter = adapter

        // These texts are set up front but appear only when the observer below receives an empty
        // list.
        when (followType) {
            FollowType.Followers -> {
                title.setText(R.string.empty_followers_list_title)
                description.setText(R.string.empty_followers_list_description)
            }

            FollowType.Following -> {
                title.setText(R.string.empty_following_list_title)
                description.setText(R.string.empty_following_list_description)
            }
        }

        when (followType) {
            FollowType.Followers -> {
                // The observer is bound to the view lifecycle. For an empty list it shows
                // emptyViewHolder and hides the RecyclerView; otherwise it does the reverse.
                ViewUtils.observe(viewLifecycleOwner, viewModel.followersData) { list ->

                    emptyViewHolder.isVisible = list.isEmpty()
                    recyclerView.isVisible = list.isNotEmpty()

                    // The adapter's backing list is cleared and refilled in place, then a full
                    // notify redraws every row.
                    adapter.items.clear()
                    adapter.items.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }

            FollowType.Following -> {
                ViewUtils.observe(viewLifecycleOwner, viewModel.followingData) { list ->

                    emptyViewHolder.isVisible = list.isEmpty()
                    recyclerView.isVisible = list.isNotEmpty()

                    adapter.items.clear()
                    adapter.items.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun trackScreenView() {
        trackAnalyticsEvent(FollowScreen(followType))
    }

    override fun onFollowToggled(model: FollowerModel) {

        // The repository call depends on the already-flipped flag: true calls updateUser and false
        // calls findUser. GlobalScope means the call is not cancelled when the fragment goes away.
        GlobalScope.launch {
            if (model.following) {
                viewModel.userRepository.updateUser(model.id)
            } else {
                viewModel.userRepository.findUser(model.id)
            }
        }

        // A toggle on one type updates the other type's list. On Followers it calls
        // updateFollowing, and on Following it calls updateFollower.
        when (followType) {
            FollowType.Followers -> viewModel.updateFollowing(model)
            FollowType.Following -> viewModel.updateFollower(model)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val EXTRA_FOLLOW_TYPE = "data_1"

        private const val REQUEST_FOLLOW = 100

        /**
         * The type is stored in the arguments bundle, which is kept when the system recreates the
         * fragment.
         */
        fun newInstance(followType: FollowType): FollowListFragment {

            val arguments = Bundle().apply {
                putSerializable(EXTRA_FOLLOW_TYPE, followType)
            }
            return FollowListFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
