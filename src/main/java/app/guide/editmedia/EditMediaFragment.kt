/*
 * Shows one media item in a preview widget with edit buttons, and reports media changes to the
 * host activity, which must implement Listener (checked in onAttach). On activity creation it
 * either imports the media named in its arguments or, if the view model already holds media, sends
 * that media again. It then observes the view model's currentMedia, processing, loading and
 * mediaState streams and feeds them to the preview, the buttons and the host. When the child
 * fragment back stack becomes empty, the edit containers are hidden and processing is cleared.
 */
package app.guide.editmedia

import android.content.Context
import android.os.Bundle
import android.view.View
import app.base.BaseViewModelFragment
import app.guide.model.MediaType
import app.guide.model2.MediaInfo
import app.util.observe
import app.util.setVisible
import com.valrivel.android.R
import com.valrivel.widget.MediaPreview
import unnamed.MediaEditClickListener
import kotlinx.android.synthetic.main.fragment_edit_media.*
import org.koin.ext.getFullName

class EditMediaFragment : BaseViewModelFragment<EditMediaViewModel>(EditMediaViewModel::class) {

  /**
   * Read only when the view model has no media yet; a missing argument throws on that first read.
   */
  private val mediaInput: MediaSource by lazy {
    requireArguments().getParcelable<MediaSource>(ARG_MEDIA_INPUT)
      ?: throw IllegalArgumentException("Missing input URI extra")
  }

  /**
   * Unlike mediaInput, this is a Lazy object rather than a delegate, so callers read it through
   * .value.
   */
  val storageDirName = lazy {
    requireArguments().getString(ARG_DIR_NAME)
      ?: throw IllegalArgumentException("Missing storage dir name extra")
  }

  /**
   * Assigned in onAttach, before onActivityCreated registers the callbacks that use it.
   */
  lateinit var listener: Listener

  override fun getLayoutId(): Int = R.layout.fragment_edit_media

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // A retained view model keeps its media (e.g. one picked since); it is sent again, since
    // currentMedia delivers each value only once and this view is new.
    val media = viewModel.getMedia()
    if (media == null) {
      viewModel.importMedia(mediaInput, storageDirName.value)
    } else {
      viewModel.currentMedia.send(media)
    }

    (mediaPreview as MediaPreview?)?.setMediaAddAction {
      listener.requestMedia(ImportMediaListener(this))
    }

    // The three buttons share one listener type and differ only by the index passed in.
    cropButton.setOnClickListener(MediaEditClickListener(0, this))
    filterButton.setOnClickListener(MediaEditClickListener(1, this))
    doneButton.setOnClickListener(MediaEditClickListener(2, this))
    deleteButton.setOnClickListener(DiscardClickListener(this))

    val vm = viewModel
    observe(vm.currentMedia) {
      // Media without a URI clears the preview: it gets an empty list instead of a one-item list.
      val mediaSource = if (it.uri == null) emptyList() else listOf(it)
      (mediaPreview as MediaPreview?)?.setMediaSource(mediaSource)
      updateEditButtons()
    }

    observe(vm.processing) {
      if (it) {
        (mediaPreview as MediaPreview?)?.suspendEditing()
      } else {
        (mediaPreview as MediaPreview?)?.restoreEditingState()
      }
    }

    observe(vm.loading) {
      (mediaPreview as MediaPreview?)?.showLoading(it)
    }

    observe(vm.mediaState) { listener.onMediaChanged(it) }
    childFragmentManager.addOnBackStackChangedListener {
      if (childFragmentManager.backStackEntryCount == 0) {
        editControlsContainer.visibility = View.GONE
        childFragmentContainer.visibility = View.GONE
        // Setting processing to false makes the processing observer restore the preview's editing
        // state.
        viewModel.processing.value = false
      }
    }
  }

  override fun onResume() {
    super.onResume()
    updateEditButtons()
  }

  override fun onPause() {
    super.onPause()
    (mediaPreview as MediaPreview?)?.resetPlayer()
    (mediaPreview as MediaPreview?)?.loadPreviewThumbnail()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    try {
      listener = activity as Listener
    } catch (e: ClassCastException) {
      // Rethrown with a message that names the interface the host activity is missing.
      throw ClassCastException("parent must implement ${Listener::class.getFullName()}")
    }
  }

  /** The view of this fragment with the given id, or null before its view exists. */
  fun findChildViewById(id: Int): View? = view?.findViewById(id)

  /**
   * Media that is null or not an image hides the crop, filter and delete buttons; the done button
   * is left as it is.
   */
  fun updateEditButtons() {
    val media = viewModel.getMedia()
    val isImage = media?.playbackType == MediaType.Image
    cropButton.setVisible(isImage)
    filterButton.setVisible(isImage)
    deleteButton.setVisible(isImage)
  }

  interface Listener {

    /**
     * The host is handed a callback to call with the chosen media source.
     */
    fun requestMedia(callback: (MediaSource) -> Unit)

    fun onMediaChanged(media: MediaInfo)
  }

  companion object {
    private const val ARG_MEDIA_INPUT = "data_1"
    private const val ARG_DIR_NAME = "data_2"

  }
}
