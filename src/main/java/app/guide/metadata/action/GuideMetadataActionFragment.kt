/*
 * Shows a draft's link, tags and emoji and lets the user add, edit or remove each of them. When
 * the view is created, the fragment gives the draft id to the view model. It then builds a
 * LiveData that passes every repository emission through SelreDexMapper, so the view model's draft
 * stays current. It wires nine buttons to GuideTagActionLambda with codes 0 to 8. Emissions are
 * rendered by GuideMetadataBinder, and showLinkDialog opens the link input dialog whose save
 * callback writes through the repository.
 */
package app.guide.metadata.action

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Transformations
import app.base.IndicatorType
import app.base.ShareViewModelFragment
import app.linkinput.LinkInputDialog
import app.util.observe
import app.util.setClickListener
import app.util.withArguments
import com.valrivel.android.R
import com.valrivel.android.databinding.FragmentGuideMetadataActionBinding
import unnamed.GuideTagActionLambda

class GuideMetadataActionFragment : ShareViewModelFragment<GuideMetadataActionViewModel, FragmentGuideMetadataActionBinding>(
  GuideMetadataActionViewModel::class) {

  /**
   * Read once, on first access; a missing bundle or key gives 0, and that value is then used as
   * the id for every lookup.
   */
  val draftId: Long by lazy { arguments?.getLong("data_1", 0L) ?: 0L }
  val binding get() = viewBinding as FragmentGuideMetadataActionBinding

  override fun inflateBinding(): FragmentGuideMetadataActionBinding {
    return FragmentGuideMetadataActionBinding.bind(layoutInflater.inflate(R.layout.fragment_guide_metadata_action, baseBinding.root as android.view.ViewGroup, false))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.draftId = draftId
    // Non-null emissions are stored as viewModel.draft before observers see them, and
    // GuideMetadataBinder and showLinkDialog read that field.
    viewModel.selreDexLiveData = Transformations.map(viewModel.selreDexRepository.observeGuide(draftId), SelreDexMapper(viewModel))
    binding.tagsLayout.tagsView.styled = true
    // Codes 0–2 go to the three action buttons, 3–5 to the edit buttons and 6–8 to the remove
    // buttons, each group in link, tags, emoji order.
    binding.actionLink.setClickListener { GuideTagActionLambda(0, this).invoke(it) }
    binding.actionTags.setClickListener { GuideTagActionLambda(1, this).invoke(it) }
    binding.actionEmoji.setClickListener { GuideTagActionLambda(2, this).invoke(it) }
    binding.linkLayout.editButton.setClickListener { GuideTagActionLambda(3, this).invoke(it) }
    binding.tagsLayout.editButton.setClickListener { GuideTagActionLambda(4, this).invoke(it) }
    binding.emojiLayout.editButton.setClickListener { GuideTagActionLambda(5, this).invoke(it) }
    binding.linkLayout.removeButton.setClickListener { GuideTagActionLambda(6, this).invoke(it) }
    binding.tagsLayout.removeButton.setClickListener { GuideTagActionLambda(7, this).invoke(it) }
    binding.emojiLayout.removeButton.setClickListener { GuideTagActionLambda(8, this).invoke(it) }
    requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.links_tags_emojis), binding.toolbar, true)
    // Must come after selreDexLiveData is assigned above, or the observer would attach to a
    // stale or unset LiveData.
    observe(viewModel.selreDexLiveData!!, GuideMetadataBinder(this))
  }

  fun showLinkDialog() {
    // This is null until the first emission has passed through SelreDexMapper, so the dialog may
    // open empty.
    val link = viewModel.draft?.selreDex?.link
    // The last callback puts a debounced tap listener on the link layout that hides the keyboard.
    val saveAction = LinkSaveAction(this)
    val dismissAction = LinkLayoutSetupAction(this)
    val dialog = LinkInputDialog.newInstance(
      link, R.string.guide_link_dialog_title, R.string.guide_link_dialog_description, R.string.done, saveAction, dismissAction
    )
    dialog.show(childFragmentManager, "dialog")
  }
}
