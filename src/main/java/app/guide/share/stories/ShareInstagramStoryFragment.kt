/*
 * Hosts the story-sharing screen: reads the guide id, format, style, creator and story file list
 * from its arguments, initializes the view model and wires two observers. ThumbnailsLoadedListener
 * fills a ViewPager2 of thumbnails and registers pageChangeListener, which relabels the step name
 * and share button per page. ShareButtonClickListener picks the file for the shown page, and
 * ShareFileListener shares whatever videoFile emits. The adapter must be assigned before
 * pageChangeListener can fire, since the callback reads the lateinit adapter.
 */
package app.guide.share.stories

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseViewModelFragment
import app.base.IndicatorType
import app.guide.formats.PinFormat
import app.guide.model2.StepType
import app.preview.model.FrameStyle
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.User

class ShareInstagramStoryFragment :
  BaseViewModelFragment<ShareStoryViewModel>(ShareStoryViewModel::class)
{

  /**
   * Arguments are read once, on first access, under the keys StoryArgsWriter fills; a missing id
   * or format throws here, while creator and story files become null through the safe casts.
   */
  val guideIdArg: Lazy<String> = lazy { requireArguments().getString(EXTRA_DATA_1)!! }
  val formatTypeArg: Lazy<PinFormat> = lazy { requireArguments().getSerializable(EXTRA_DATA_2) as PinFormat }
  val styleArg: Lazy<FrameStyle> = lazy { requireArguments().getSerializable(EXTRA_PREVIEW_STYLE) as FrameStyle }
  private val creatorArg: Lazy<User?> = lazy { requireArguments().getSerializable(EXTRA_FOREIGN_CREATOR) as? User }
  @Suppress("UNCHECKED_CAST")
  private val storyFilesArg: Lazy<ArrayList<String>?> = lazy { requireArguments().getSerializable(EXTRA_STORIES_FILES) as? ArrayList<String> }
  override fun getLayoutId() = R.layout.fragment_share_instagram_story

  /**
   * Assigned only by ThumbnailsLoadedListener, each time new thumbnails arrive; reading it earlier
   * throws.
   */
  lateinit var adapter: StoryThumbnailAdapter


  val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
      // getOrNull skips positions past the current thumbnail list instead of throwing.
      adapter.thumbnails.getOrNull(position)?.let {
        updateStepLabel(it)
      }
    }
  }

  fun updateStepLabel(thumbnailData: StoryThumbnailData) {
    // Product and step cards include cardIndex in their label. Any card type not listed throws
    // IllegalStateException.
    val stepTitle = when (thumbnailData.cardType) {
      StepType.COVER -> getString(R.string.share_stories_cover)
      StepType.PRODUCTS_V2 -> getString(R.string.share_stories_resources, thumbnailData.cardIndex)
      StepType.STEP,
      StepType.INFO -> getString(R.string.share_stories_card, thumbnailData.cardIndex)
      StepType.END_CARD -> getString(R.string.share_stories_end_card)
      else -> throw IllegalStateException("Invalid card type")
    }
    // For a cover card the button text is share_stories_button formatted with the
    // share_stories_cover string; both views are made visible only here, so they stay as the
    // layout has them until a first label is set.
    requireView().findViewById<TextView>(R.id.stepName)!!.apply {
      text = stepTitle
    }
    requireView().findViewById<AppCompatButton>(R.id.shareButton)!!.apply {
      text = getString(R.string.share_stories_button, stepTitle)
    }
    requireView().findViewById<TextView>(R.id.stepName)!!.apply { visibility = View.VISIBLE }
    requireView().findViewById<AppCompatButton>(R.id.shareButton)!!.apply { visibility = View.VISIBLE }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    requireHostActivity().setupToolbar(IndicatorType.BACK)
    // The view model is initialized before the observers below are attached.
    viewModel.init(guideIdArg.value, storyFilesArg.value, creatorArg.value)
    // Instagram and Facebook story formats get their own button drawables; every other format
    // falls back to the blue rounded one.
    requireView().findViewById<AppCompatButton>(R.id.shareButton)!!.background = when(formatTypeArg.value) {
      PinFormat.InstagramStories -> requireContext().getDrawable(R.drawable.instagram_rounded_button)
      PinFormat.FacebookStories -> requireContext().getDrawable(R.drawable.facebook_rounded_button)
      else -> requireContext().getDrawable(R.drawable.blue_button_bg_radius_8)
    }
    requireView().findViewById<AppCompatButton>(R.id.shareButton)!!.setOnClickListener(ShareButtonClickListener(this))

    ViewUtils.observe(this, viewModel.products, ThumbnailsLoadedListener(this))
    ViewUtils.observe(this, viewModel.videoFile, ShareFileListener(this))
  }

  companion object {
    private const val DEFAULT_PAGE = 0

    const val EXTRA_DATA_1 = "data_1"
    const val EXTRA_DATA_2 = "data_2"
    const val EXTRA_PREVIEW_STYLE = "preview_style"
    const val EXTRA_STORIES_FILES = "stories_files"
    const val EXTRA_FOREIGN_CREATOR = "foreign_creator"
  }
}
