/*
 * Shows the user's notification feed as a paged list and routes item taps to profile, follow,
 * preview, share and post actions. onActivityCreated requests the first page and wires the
 * RecyclerView with an endless-scroll listener that asks the view model for further pages. It then
 * subscribes to view-model streams that drive the adapter, the empty view, the loading and refresh
 * indicators, and the scroll listener. Sharing runs through the view model, and non-null image
 * URIs from it open a system share chooser, while a cancellable progress dialog lets the user stop
 * the running share job.
 */
package app.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment3
import app.feature.guide.export.featured.FeaturedGuideExporter
import app.guide.model2.LoadState
import app.impression.model.TriggerPlace
import app.linkinput.EndlessScrollListener
import app.progress.NotificationDividerDecoration
import app.ui.binding.RecyclerScreenBinding
import app.ui.progress.ProgressDialogFragment
import app.util.observe
import app.belrotec.ImportStage
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.profile.UserProfileActivity

/**
 * Implements NotificationListener so the adapter forwards item taps back to this fragment.
 */
class NotificationsFragment :
    BaseFragment3<NotificationsViewModel, RecyclerScreenBinding>(NotificationsViewModel::class),
    NotificationAdapter.NotificationListener {

    private lateinit var scrollListener: EndlessScrollListener
    private lateinit var notificationsAdapter: NotificationAdapter

    /**
     * Casts the base class's viewBinding to the concrete type produced by createBinding.
     */
    val binding: RecyclerScreenBinding
        get() = viewBinding as RecyclerScreenBinding

    companion object {
        fun getInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    /**
     * Inflated with no parent and attachToParent false.
     */
    override fun createBinding() =
        RecyclerScreenBinding.inflate(layoutInflater, null, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first page is requested with true, while scroll-triggered loads below pass false.
        viewModel.loadNextPage(true)

        val layoutManager = LinearLayoutManager(requireContext())
        notificationsAdapter = NotificationAdapter(this)

        // Each time the listener fires, it asks the view model for the next page.
        scrollListener = EndlessScrollListener(layoutManager, {
            viewModel.loadNextPage(false)
        })
        binding.notificationList.let {
            it.layoutManager = layoutManager
            it.addOnScrollListener(scrollListener)
            it.addItemDecoration(NotificationDividerDecoration(requireContext()))
            it.adapter = notificationsAdapter
        }

        binding.swipeContainer.setOnRefreshListener {
            viewModel.refreshData()
        }

        viewModel.run {
            // Null emissions are skipped, so the adapter keeps its current items.
            observe(notifications) { notifications ->
                notifications ?: return@observe
                notificationsAdapter.submitList(notifications)
            }
            // After a refresh request, the endless-scroll listener is reset so its scroll tracking
            // starts again.
            observe(refreshRequested) { refreshRequested ->
                if (refreshRequested) {
                    scrollListener.reset()
                }
            }
            // The arguments are inverted. TextVisibilityLambda hides on true, so hasEmptyState
            // true shows the empty view, and RecyclerVisibilityLambda shows on true, so the list
            // is hidden while isLoading is true.
            observe(hasEmptyState) { binding.emptyView.let(TextVisibilityLambda(!it)) }
            observe(isLoading) { binding.notificationList.let(RecyclerVisibilityLambda(!it)) }
            observe(isRefreshing) { binding.swipeContainer.isRefreshing = it }
            // Turns the scroll listener on or off according to whether more pages remain.
            observe(hasMorePages) { scrollListener.enabled = it }
            // A non-null URI opens a chooser for an image send intent. The read-URI flag lets the
            // receiving app open the content URI, and the null title leaves the chooser's default
            // title.
            observe(guideImageUri) { uri ->
                uri ?: return@observe
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("image/*")
                            .putExtra(Intent.EXTRA_STREAM, uri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                        null
                    )
                )
            }
            // Same chooser flow, driven by the shareImageUri stream instead.
            observe(shareImageUri) { uri ->
                uri ?: return@observe
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("image/*")
                            .putExtra(Intent.EXTRA_STREAM, uri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                        null
                    )
                )
            }
        }
    }

    override fun onUserClicked(user: User) {
        UserProfileActivity.start(requireContext(), user)
    }

    /**
     * Passes only the user id and the requested follow state to the view model.
     */
    override fun onFollowClicked(user: User, newValue: Boolean) {
        viewModel.updateFollowing(user.id, newValue)
    }

    override fun onResume() {
        super.onResume()
        // Clears the system notifications once the list is on screen
        val manager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, not only those tied to items
        // in the list.
        manager.cancelAll()
    }

    /**
     * Preview exports with OnlyForeground mode and GuideImageUriCallback, whereas onShareClicked
     * uses Full mode with ShareImageUriCallback.
     */
    override fun onPreviewClicked(id: String) {
        viewModel.shareGuide(id, FeaturedGuideExporter.ShareMode.OnlyForeground, GuideImageUriCallback(viewModel))
    }

    override fun onShareClicked(id: String) {
        viewModel.shareGuide(id, FeaturedGuideExporter.ShareMode.Full, ShareImageUriCallback(viewModel))
    }

    /**
     * The dialog's cancel callback cancels the view model's current share job, if any, and clears
     * the reference.
     */
    override fun showProgress(progressType: LoadState, progressDescription: ImportStage) {
        val progress = ProgressDialogFragment
            .createWithDefaults(
                title = getString(R.string.please_wait),
                cancellable = true,
                subTitle = getString(R.string.empty),
                cancelCallback = {
                    viewModel.shareJob?.cancel()
                    viewModel.shareJob = null
                }
            )

        // Shown through the child fragment manager under the tag "dialog".
        progress.show(childFragmentManager, "dialog")
    }

    override fun onPostClicked(id: String) {
        // Opens the post preview with TriggerPlace.NoPlace.EMPTY as its trigger place.
        ValrivelPreviewActivity.start(requireActivity(), id, TriggerPlace.NoPlace.EMPTY)
    }
}
