/*
 * Shows a profile inside the guide preview, driven by the shared preview view model. When the
 * shared user changes, it drops pending analytics, blanks the header, loads the new profile and
 * retitles the toolbar. The toolbar's home button switches back to the Guide tab instead of
 * navigating up.
 */
package app.guide.preview

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import app.base.IndicatorType
import app.base.setupToolbar
import app.profile.ProfileFragment
import app.util.ViewUtils
import app.util.observe
import com.google.android.material.appbar.AppBarLayout
import com.valrivel.android.R
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.widget.CenterTitleToolbar
import com.valrivel.widget.ExpandableTextWithButton
import com.valrivel.widget.FollowButton
import com.valrivel.widget.UserProfileHeaderView
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GuideProfileFragment : ProfileFragment() {

  override fun trackScreenView() {
    // Screen analytics record whether the profile belongs to the current user and whether it is
    // being followed.
    trackScreenAnalytics(ViewUtils.buildScreenAnalytics(this, viewModel.isCurrentUser(), viewModel.isFollowing, true))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Home is consumed here and returns true, so the preview switches tabs and the activity does
    // not handle the press.
    if (item.itemId == android.R.id.home) {
      previewViewModel.productTextClickEvents.setValue(ValrivelPreviewActivity.PreviewTab.Guide)
      return true
    } else {
      return super.onOptionsItemSelected(item)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    observe(previewViewModel.user) { newUser ->
      if (newUser != user) {
        // This runs on any change of user, including a change to null, so analytics events for the
        // previous profile are dropped even when nothing new is loaded.
        viewModel.discardAnalyticsEvents()
        if (newUser != null) {
          viewModel.scrollToTopEvent.value = Unit
          // The app bar expands without animation, so a new profile starts at its header.
          requireView().findViewById<AppBarLayout>(R.id.appBarLayout)!!.setExpanded(true, false)
          with(requireView().findViewById<UserProfileHeaderView>(R.id.userProfile)!!) {
            // Text fields are blanked and optional sections are hidden or emptied before loading,
            // so the previous user's data is not left on screen while the new profile loads.
            val empty = context.getString(R.string.empty)
            setName(empty)
            findViewById<TextView>(R.id.jumpropesCount)!!.text = empty
            findViewById<TextView>(R.id.viewsCount)!!.text = empty
            findViewById<TextView>(R.id.editProfileButton)!!.isGone = true
            findViewById<LinearLayout>(R.id.websiteContainer)!!.isGone = true
            findViewById<FollowButton>(R.id.followButton)!!.isGone = true
            findViewById<TextView>(R.id.viewShopButton)!!.isGone = true
            findViewById<LinearLayout>(R.id.socialHolder)!!.removeAllViews()
            findViewById<ExpandableTextWithButton>(R.id.bio)!!.isGone = true
            imageLoader.loadImageWithPlaceholder(null, requireView().findViewById<CircleImageView>(R.id.avatar)!!, R.drawable.ic_default_avatar)
          }
          // user is assigned before loadUserProfile is called, so a later emission of the same
          // user is skipped by the equality check above.
          user = newUser
          with(viewModel) { loadUserProfile(newUser.id, newUser.username) }
          // The toolbar title becomes the new user's name, with a back indicator.
          setupToolbar(requireHostActivity(), IndicatorType.BACK, newUser.username, requireView().findViewById<CenterTitleToolbar>(R.id.user_profile_toolbar)!!)
        }
      }
    }
  }

  //region obj
  private val previewViewModel: ValrivelPreviewViewModel by sharedViewModel()

  companion object {

  }
  //endregion
}
