/*
 * Shows the cover page of a guide preview. It tags the media card for shared-element transitions
 * and fills in the creator's avatar and name. Taps on either one switch to the Profile tab and are
 * tracked. The fragment reports an impression when paused and rebuilds the cards when resumed.
 */
package app.guide.preview

import android.os.Bundle
import app.glide.ImageLoader
import app.impression.model.TriggerPlace
import com.valrivel.android.R
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.android.ext.android.inject

class GuideCoverPreviewFragment : BasePreviewFragment() {

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    // The transition name is the secondary argument, or an empty string, followed by guideId. It
    // is set before the base class's setup runs.
    mediaCardView?.setTransitionNames(secondaryArgLazy.value.orEmpty() + guideId) {}
    super.onActivityCreated(savedInstanceState)
    setupProfileSection()
  }

  private fun setupProfileSection() {
    // If the view model has no user for this guide, the avatar keeps its layout default and no
    // profile click handling is attached.
    val user = viewModel.getGuideUser(guideId) ?: return

    imageLoader.loadImageWithPlaceholder(user.photoUrl, requireView().findViewById<CircleImageView>(R.id.avatar)!!, R.drawable.ic_default_avatar)

    mediaCardView?.setAvatarName(user.username) {
      viewModel.productTextClickEvents.value = ValrivelPreviewActivity.PreviewTab.Profile
      viewModel.trackProfileViewed(user.id)
    }
    requireView().findViewById<CircleImageView>(R.id.avatar)!!.setOnClickListener {
      viewModel.productTextClickEvents.value = ValrivelPreviewActivity.PreviewTab.Profile
      viewModel.trackProfileViewed(user.id)
    }
  }

  override fun onPause() {
    with(viewModel) {
      // The reported trigger place is derived from the view model's lastRateTrigger through
      // alterTriggerPlace(false, true).
      metrics.reportImpression(guideId, with(TriggerPlace) { lastRateTrigger.alterTriggerPlace(false, true) })
    }
    super.onPause()
  }

  override fun onResume() {
    with(viewModel) {
      buildCards(guideId)
    }
    super.onResume()
  }

  //region obj
  private val imageLoader: ImageLoader by inject()

  override fun getLayoutId() = R.layout.fragment_cover_preview
  //endregion
}
