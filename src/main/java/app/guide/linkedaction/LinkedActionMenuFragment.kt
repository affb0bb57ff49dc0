/*
 * Shows the menu for linking a guide, a product and a place, with a link button for each and a
 * card for each linked item. Buttons send numeric codes to LinkedActionsClickHandler. Each view
 * model LiveData gets an observer that shows, hides or fills the matching views through binding.
 * The "data_1" boolean argument chooses between the step title and the card title.
 */
package app.guide.linkedaction

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.base.IndicatorType
import app.base.ShareViewModelFragment
import app.glide.ImageLoader
import app.ui.binding.FragmentLinkedActionMenuBinding
import app.util.observe
import app.util.onClick
import com.valrivel.android.R
import org.koin.android.ext.android.inject
import unnamed.LinkedActionsClickHandler
import unnamed.ThumbnailBinder

class LinkedActionMenuFragment : ShareViewModelFragment<LinkedActionViewModel, FragmentLinkedActionMenuBinding>(LinkedActionViewModel::class) {
  companion object {
    const val MODE_DEFAULT = 0
  }

  /**
   * Lets the base class consume back first, and otherwise publishes the view model state; either
   * way, back counts as handled.
   */
  override fun onBackPressed(): Boolean {
    if (!super.onBackPressed()) viewModel.publishState()
    return true
  }

  /**
   * The !! throws whenever viewBinding is null, so read this only while the view exists.
   */
  val binding: FragmentLinkedActionMenuBinding
    get() = viewBinding!! as FragmentLinkedActionMenuBinding

  override fun inflateBinding(): ViewBinding =
    FragmentLinkedActionMenuBinding.inflate(layoutInflater, baseBinding.root, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding) {
      // Codes 1–3 go to the link buttons, 4–6 to the linked cards, 7–9 to their remove buttons and
      // 0 to the product edit button.
      linkValrivel.onClick(LinkedActionsClickHandler(1, this@LinkedActionMenuFragment))
      linkProduct.onClick(LinkedActionsClickHandler(2, this@LinkedActionMenuFragment))
      linkLocation.onClick(LinkedActionsClickHandler(3, this@LinkedActionMenuFragment))

      linkedValrivelLayout.root.onClick(LinkedActionsClickHandler(4, this@LinkedActionMenuFragment))
      linkedValrivelLayout.removeButton.onClick(LinkedActionsClickHandler(7, this@LinkedActionMenuFragment))

      linkedProductLayout.root.onClick(LinkedActionsClickHandler(5, this@LinkedActionMenuFragment))
      linkedProductLayout.removeButton.onClick(LinkedActionsClickHandler(8, this@LinkedActionMenuFragment))

      linkedPlaceLayout.root.onClick(LinkedActionsClickHandler(6, this@LinkedActionMenuFragment))
      linkedPlaceLayout.removeButton.onClick(LinkedActionsClickHandler(9, this@LinkedActionMenuFragment))

      linkedProductLayout.editButton.onClick(LinkedActionsClickHandler(0, this@LinkedActionMenuFragment))
    }

    val titleResource = if (isStep) R.string.link_actions_title_step else R.string.link_actions_title_card
    requireHostActivity().setupToolbar(IndicatorType.BACK, getString(titleResource), binding.linkedActionsToolbar, true)


    observe(viewModel.linkedGuideData, ValrivelVisibilityUpdater(this))
    observe(viewModel.detailsData, ThumbnailBinder(0, this))
    observe(viewModel.linkedItem, ProductVisibilityUpdater(this))
    observe(viewModel.loadedData, ThumbnailBinder(1, this))
    observe(viewModel.placeState, LinkedPlaceVisibilityObserver(this))
    observe(viewModel.thumbnail, LinkedImageObserver(this))
    observe(viewModel.refreshEvents, LinkedProgressObserver(this))

    // "H" makes height follow width at width:height 5:6, so a 500px-wide image card gets 600px
    // tall.
    binding.linkedValrivelLayout.imageCard.run {
      (layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "H,5:6"
    }

    binding.linkedProductLayout.editButton.visibility = View.VISIBLE
  }

  val imageLoader: ImageLoader by inject()
  /**
   * Lazy, and false when the arguments or the "data_1" entry are missing.
   */
  private val isStep by lazy { arguments?.getBoolean("data_1", false) ?: false }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
