/*
 * Shows the guide's cards in a ViewPager2 carousel with a toolbar of editing buttons, filtered by
 * the CardMode argument: Card mode keeps STEP and INFO cards, and Cover mode keeps only the COVER
 * card. Each button opens an editor fragment on the child back stack, and the helper observer
 * classes react to that editor's view-model events. Opening most editors sets `dirtyEvents`, which
 * stops swiping. When the child back stack empties, the containers are hidden and the dirty and
 * busy flags are cleared. Page changes, card lists and preview loads all lead back to
 * `refreshCardControls`, which decides which buttons show for the current card. The shared view
 * model also drives progress, busy and loading-dialog state.
 */
package app.editor.advanced

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.base.ShareViewModelFragment
import app.dialog.GenericDialog
import app.edit.filter.FilterFragment
import app.effect.RangeListener
import app.editor.audio.AudioMixFragment
import app.editor.splittimeline.TrimFragment
import app.effect.boomerang.BoomerangFragment
import app.effect.crop.CropFragment
import app.effect.stopmotion.StopMotionFragment
import app.effect.crop.MediaIdBundleSetter
import app.guide.TrackEvent
import app.guide.create2.GuideCreateViewModel
import app.guide.create2.TransitionBitmaps
import app.guide.model2.GuideCreateCardModel
import app.guide.model2.MediaInfo
import app.guide.model2.MultipleMediaConfig
import app.guide.model2.LoadState as ProgressType
import app.guide.model2.Step
import app.guide.speed.SliderValueFragment
import app.effect.crop.MediaIdBundleSetter as LongArgumentSetter
import app.guide.stickers.StickerPickerFragment
import app.selredex.entity.LocalMediaEntity as MediaItem
import app.guide.model.MediaType
import app.media.pick.MediaPickFragment
import app.belrotec.ImportStage as ProgressDescription
import app.progress.ThemeStyler
import app.seek.data.VideoFrameSelectFragment
import app.ui.binding.FragmentAdvancedModeBinding
import app.ui.progress.ProgressDialogFragment
import app.util.applyPressFeedback
import app.util.captureBitmap
import app.util.findTopFragment
import app.belrotec.getTitleRes
import app.util.marginPageTransformer
import app.util.observeN
import app.util.postAction
import app.util.setVisible
import app.util.withArgs
import app.util.addFragment
import app.util.navigator
import app.videooverlay.VideoOverlayEffectFragment
import com.valrivel.android.R
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CardSelectionLambda
import unnamed.ClickDispatcher
import unnamed.MediaPreviewIdLambda
import unnamed.MediaPreviewRefresher
import unnamed.BoomerangCloseObserver

/**
 * The view-model class is passed to the base class, which supplies the `viewModel` and
 * `viewBinding` used throughout this fragment.
 */
class AdvancedModeFragment :
    ShareViewModelFragment<GuideCreateViewModel, FragmentAdvancedModeBinding>(
        GuideCreateViewModel::class
    ) {
    /**
     * Callers must put a CardMode under "data_1". The cast is non-null, so a missing argument
     * fails on the first access of `mode`.
     */
    val mode by lazy { arguments?.getSerializable("data_1") as CardMode }
    /**
     * Set only by `showProgress` and cleared by `hideProgress`, so one progress dialog exists per
     * processing run. The next run builds a fresh dialog.
     */
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * A safe cast, so this is null when the argument is absent. Only `TimelineScope.CoverImage`
     * has an effect: it auto-opens the cover picker.
     */
    private val initialType by lazy { arguments?.getSerializable("data_2") as? TimelineScope }
    /**
     * A fragment field that survives view recreation, so the cover picker auto-opens at most once
     * per fragment instance, even if `onViewCreated` runs again.
     */
    private var coverPromptShown = false
    /**
     * The first video's trim start and end, saved by `openCoverPicker` before it clears the range.
     * `closeCoverPicker` restores these values and then resets this field to null.
     */
    private var pendingTrimRange: Pair<Long?, Long?>? = null
    /**
     * The "please wait" dialog shared by the `enabledEvents` and `endTimeEvents` observers. The
     * null checks stop a second dialog from stacking on the first, and `dismissLoadingDialog`
     * resets it.
     */
    private var loadingDialog: DialogFragment? = null
    /**
     * Replaced on each `endTimeEvents` emission with a coroutine that waits for the processing
     * job.
     */
    private var loadJob: Job? = null

    /**
     * Valid only while the view exists, because the `!!` fails before the binding is created and
     * after it is released.
     */
    val vb: FragmentAdvancedModeBinding get() = viewBinding!! as FragmentAdvancedModeBinding

    private lateinit var adapter: AdvancedCardAdapter
    /**
     * The card types that Card mode keeps in the pager.
     */
    private val allowedCardTypes = listOf(Step.StepType.STEP, Step.StepType.INFO)
    /**
     * The `orderNumber` of the card on the current page. It indexes `items` directly, so it needs
     * a non-empty adapter, which is why `refreshCardControls` checks `itemCount` first.
     */
    val currentCardId: Int? get() = adapter.items[vb.viewPager.currentItem].orderNumber
    /**
     * The step type of the card on the current page, as reported by the adapter.
     */
    val cardType get() = adapter.getMediaType(vb.viewPager.currentItem)


    /**
     * Inflated against the base binding's root for layout parameters, but not attached to it.
     */
    override fun createBinding(): ViewBinding {
        return FragmentAdvancedModeBinding.inflate(layoutInflater, baseBinding.root, false)
    }

    /**
     * Builds the dialog only on the first call. Later calls only push progress. Example:
     * `ProgressType.Loading` gives an indeterminate dialog with no cancel callback. Any other type
     * gives a determinate dialog whose progress follows `cardState`.
     */
    override fun showProgress(progressType: ProgressType, progressDescription: ProgressDescription) {
        val indeterminate = progressType is ProgressType.Loading
        if (progressDialog == null) {
            val title = getString(progressDescription.getTitleRes())
            val message = getString(R.string.empty)
            // Only a determinate progress can be cancelled by the user
            val onCancel: (() -> Unit)? = if (indeterminate) null else {
                {
                    // Cancels in this order: stop the view model's processing, close any loading
                    // dialog, then, only for the ProcessingMedia stage, mark the processing as
                    // cancelled.
                    viewModel.cancelProcessing()
                    dismissLoadingDialog()
                    if (progressDescription == ProgressDescription.ProcessingMedia) {
                        viewModel.markProcessingCancelled(true)
                    }
                }
            }
            // The cancel callback goes through the constructor, not the argument bundle.
            val dialog = ProgressDialogFragment(onCancel)
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
                putBoolean("keep-screen-on", true)
                putBoolean("indeterminate", indeterminate)
                putBoolean("cancellable", false)
            }
            progressDialog = dialog
            // Uses the tag "dialog", the same tag the loading dialog and the discard dialog use in
            // the parent fragment manager.
            dialog.show(parentFragmentManager, "dialog")
        }
        if (!indeterminate) {
            // Example: a progress of 42.7 becomes 42. A missing card state or progress sends 1.
            progressDialog?.updateProgress(viewModel.cardState.value?.progress?.toInt() ?: 1)
        }
    }

    /**
     * Besides closing the dialog, this turns off the loading indicator on the current page's
     * preview.
     */
    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
        adapter.findHolder(vb.viewPager.currentItem)?.mediaPreview?.showLoading(false)
    }

    /**
     * The adapter is created here, so the lateinit `adapter` must not be touched before this
     * point. This includes any action that `onViewCreated` posts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When a preview finishes loading, this refreshes that page's preview with the flag set to
        // true. It then recomputes the mute button and the toolbar for the current card.
        adapter = AdvancedCardAdapter(object : MediaCallbacks {
            override fun onPreviewLoaded() {
                vb.viewPager.currentItem
                    .let { adapter.updatePreview(it, true) }
                updateMuteButton()
                refreshCardControls()
            }
        })
        vb.viewPager.adapter = adapter
        // Keeps one page on each side bound, so the neighbouring cards stay ready while the user
        // swipes.
        vb.viewPager.offscreenPageLimit = 1
        // ViewPager2's first child is its internal RecyclerView. This turns off the overscroll
        // glow and item animations there, and the type check skips this step if the child is
        // something else.
        if (vb.viewPager.getChildAt(0) is RecyclerView) {
            (vb.viewPager.getChildAt(0) as RecyclerView).overScrollMode =
                RecyclerView.OVER_SCROLL_NEVER
            (vb.viewPager.getChildAt(0) as RecyclerView).itemAnimator = null
        }
        // Adds a margin between pages, taken from the `margin_advanced_pager` dimension.
        vb.viewPager.setPageTransformer(
            MarginPageTransformer(
                marginPageTransformer(
                    resources.getDimension(R.dimen.margin_advanced_pager)
                )
            )
        )
        vb.arrowLeft.applyPressFeedback()
        vb.arrowRight.applyPressFeedback()
        // `updateArrowButtons` disables this arrow on the first page, so the decrement stays in
        // range. Changing the page also fires `pageChangeCallback` while it is registered.
        vb.arrowLeft.setOnClickListener {
            vb.viewPager.currentItem--
            refreshPageIndicator()
            updateArrowButtons()
            refreshCardControls()
        }
        // The mirror of the left arrow. It is disabled on the last page by `updateArrowButtons`.
        vb.arrowRight.setOnClickListener {
            vb.viewPager.currentItem++
            refreshPageIndicator()
            updateArrowButtons()
            refreshCardControls()
        }
        // Several buttons share the `ClickDispatcher` class, each with its own number. The other
        // buttons have their own listener classes.
        vb.mediaButton.setOnClickListener(ClickDispatcher(4, this))
        vb.speedButton.setOnClickListener(MediaPlayClickListener(this))
        vb.effectsButton.setOnClickListener(ClickDispatcher(5, this))
        vb.muteButton.setOnClickListener(ClickDispatcher(6, this))
        vb.trimButton.setOnClickListener(TrimClickListener(this))
        vb.cropButton.setOnClickListener(CropClickListener(this))
        vb.audioButton.setOnClickListener(ClickDispatcher(7, this))
        vb.filterButton.setOnClickListener(FilterClickListener(this))
        vb.doneButton.setOnClickListener(ClickDispatcher(0, this))
        vb.deleteButton.setOnClickListener(DeleteClickListener(this))
        vb.stickersButton.setOnClickListener(StickersClickListener(this))
        vb.selectCoverImageButton.setOnClickListener(ClickDispatcher(1, this))
        // Example: in Cover mode, cards [COVER, STEP, INFO] become [COVER]. The refresh is posted
        // so it reads `currentItem` after the pager has taken the new list.
        observeN(viewModel.cardsLiveData) { cards ->
            adapter.setItems(
                cards.filter {
                    when (mode) {
                        CardMode.Card -> allowedCardTypes.contains(it.cardType)
                        CardMode.Cover -> it.cardType == Step.StepType.COVER
                    }
                }
            )
            vb.viewPager.postAction {
                refreshPageIndicator()
                updateArrowButtons()
                refreshCardControls()
            }
        }

        // Each value is used as a page index and jumped to without animation, after the pager's
        // pending layout.
        observeN(viewModel.progress) { index ->
            vb.viewPager.postAction { it.setCurrentItem(index, false) }
        }
        // True while an editor is open, which blocks swiping so the edited card cannot change
        // under it.
        observeN(viewModel.dirtyEvents) {
            vb.viewPager.isUserInputEnabled = !it
        }
        // Pauses the current page's preview while busy, and plays or replays it when busy clears.
        observeN(viewModel.busyState) {
            val holder = adapter.findHolder(vb.viewPager.currentItem)
            if (it) {
                holder?.mediaPreview?.pause()
            } else {
                holder?.mediaPreview?.playOrReplay(false)
            }
        }

        // Sends each new card progress to the progress dialog, if one is showing.
        observeN(viewModel.cardState) {
            progressDialog?.updateProgress(it.progress.toInt())
        }

        // True shows the indeterminate loading dialog, at most once. False closes it, along with
        // any pending delayed show.
        observeN(viewModel.enabledEvents) { enabled ->
            if (enabled) {
                if (loadingDialog == null) {
                    loadingDialog = ProgressDialogFragment.Factory.newInstance(
                        title = getString(R.string.please_wait),
                        message = getString(R.string.empty),
                        keepScreenOn = true,
                        indeterminate = true,
                    )
                    loadingDialog?.show(parentFragmentManager, "dialog")
                }
            } else {
                dismissLoadingDialog()
            }
        }

        // Does nothing unless a processing job exists. The dialog shows only if the job is still
        // running after 200 ms. Example: a job that ends in 150 ms reaches `dismissLoadingDialog`,
        // which cancels the timer, so no dialog ever appears.
        observeN(viewModel.endTimeEvents) {
            val job = viewModel.mediaProcessor.processingJob ?: return@observeN
            if (loadingDialog == null) {
                runDelayed(200L) {
                    // Checked again when the timer fires, because the fragment may be detached or
                    // its state saved by then, and showing a dialog after state is saved throws.
                    if (loadingDialog == null && isAdded && !isStateSaved) {
                        loadingDialog = ProgressDialogFragment.Factory.newInstance(
                            title = getString(R.string.please_wait),
                            message = getString(R.string.empty),
                            keepScreenOn = true,
                            indeterminate = true,
                        )
                        loadingDialog?.show(parentFragmentManager, "dialog")
                    }
                }
            }
            loadJob = lifecycleScope.launch {
                job.join()
                dismissLoadingDialog()
            }
        }

        // Records that the advanced mode screen was shown.
        viewModel.tracker.track(TrackEvent.AdvancedMode)
        // Runs when the last editor is popped. It hides both containers, clears `dirtyEvents`
        // (which re-enables swiping) and clears `busyState` (which resumes the preview through its
        // observer).
        childFragmentManager.addOnBackStackChangedListener {
            if (childFragmentManager.backStackEntryCount == 0) {
                vb.editControlsContainer.isGone = true
                vb.childFragmentContainer.isGone = true
                viewModel.dirtyEvents.value = false
                viewModel.busyState.value = false
            }
        }
    }


    /**
     * Resets the previews only when no editor is open, so backing out of an editor leaves the card
     * preview as it is.
     */
    override fun onBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount == 0) {
            adapter.resetPreviews()
        }
        return super.onBackPressed()
    }

    /**
     * Stores a half-scale snapshot of the current preview as `TransitionBitmaps.endBitmap`. The
     * lock is the one this shared holder provides. The page callback is unregistered here and
     * registered again in `onResume`, so it is active only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        val bitmap = adapter.findHolder(vb.viewPager.currentItem)?.mediaPreview?.captureBitmap(scale = 0.5f)
        synchronized(TransitionBitmaps.lock) {
            TransitionBitmaps.endBitmap = bitmap
        }
        adapter.resetPreviews()
        vb.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        // Restores the page from the view model's step index before the callback is registered, so
        // this jump does not reach `onPageSelected`. That is why the three refresh calls follow by
        // hand.
        vb.viewPager.setCurrentItem(viewModel.indexOfVisibleStep(mode, viewModel.stepIndex), false)
        vb.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        refreshPageIndicator()
        updateArrowButtons()
        refreshCardControls()
        // The cover picker is found by the tag that `openCoverPicker` sets. If it is still
        // visible, its preview state is applied again once the pager has laid out.
        val pickFrag = childFragmentManager.findFragmentByTag("TAG_FRAGMENT_PICK_COVER")
        if (pickFrag?.isVisible == true) {
            vb.viewPager.postAction(ResumeCoverPickerAction(this))
        }
    }

    /**
     * Hides the arrows in Cover mode, which has a single card.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vb.arrowLeft.isVisible = mode != CardMode.Cover
        vb.arrowRight.isVisible = mode != CardMode.Cover
        // Opens the cover picker only when the arguments ask for it, and only the first time.
        if (!coverPromptShown) {
            coverPromptShown = true
            if (initialType == TimelineScope.CoverImage) {
                vb.viewPager.postAction(OpenCoverPickerAction(this))
            }
        }
    }

    /**
     * Example: in Card mode, a card with `orderNumber` 2 sets `selectedIndex` to 3, and a null
     * order number sets it to 0. Cover mode always uses 0. All previews are reset before the
     * selected one is updated. The `itemCount` guard keeps `refreshCardControls` away from an
     * empty list.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {

            viewModel.selectedIndex = when (mode) {
                CardMode.Cover -> 0
                CardMode.Card -> currentCardId?.plus(1) ?: 0
            }

            adapter.resetPreviews()
            adapter.updatePreview(position)
            updateArrowButtons()
            if (adapter.itemCount <= 0) return
            refreshCardControls()
        }
    }

    /**
     * Every editor opener follows this pattern: show the container, push the editor onto the child
     * back stack, adjust the current preview, observe the editor's view model, then set
     * `dirtyEvents`. This opener passes the media and storage directory, but not `mediaId`.
     */
    fun openTrimEditor(mediaId: Long, mediaInfo: MediaInfo) {
        vb.editControlsContainer.isVisible = true
        val storageDirName = viewModel.storageDirName
        val fragment = TrimFragment()
        fragment.arguments = Bundle().apply {
            putParcelableArray("data_1", arrayOf(mediaInfo))
            putString("data_3", storageDirName)
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        // Applies the trim preview setup to the current page's view holder.
        adapter.withHolder(vb.viewPager.currentItem, TrimPreviewAction(this))
        val trimViewModel = fragment.viewModel
        // These observers are registered after the editor is added and read `fragment.viewModel`
        // right away. The three player-control events share the `MediaActionObserver` class.
        observeN(trimViewModel.rangeChanged, TrimRangeObserver(this))
        observeN(trimViewModel.closeRequested, MediaPreviewRefresher(0, this, false))
        observeN(trimViewModel.splitRequested, TrimSplitObserver(this))
        observeN(trimViewModel.seekRequested, MediaActionObserver(this))
        observeN(trimViewModel.playRequested, MediaActionObserver(this))
        observeN(trimViewModel.pauseRequested, MediaActionObserver(this))
        observeN(trimViewModel.applied, TrimDoneObserver(this))
        viewModel.dirtyEvents.value = true
    }

    /**
     * Gets the clip id, its media info and the storage directory. The observers keep `mediaInfo`,
     * so each acts on the clip that was opened.
     */
    fun openBoomerangEditor(mediaId: Long, mediaInfo: MediaInfo) {
        vb.editControlsContainer.isVisible = true
        val fragment = BoomerangFragment()
        fragment.arguments = Bundle().apply {
            putLong("data_1", mediaId)
            putParcelable("data_2", mediaInfo)
            putString("data_3", viewModel.storageDirName)
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        val boomerangViewModel = fragment.viewModel
        observeN(boomerangViewModel.boomerangChanged, BoomerangChangedObserver(this, mediaInfo))
        // Cancel and apply use the same close observer class, told apart by the number.
        observeN(boomerangViewModel.cancelled, BoomerangCloseObserver(0, this, mediaInfo))
        observeN(boomerangViewModel.applied, BoomerangCloseObserver(1, this, mediaInfo))
        observeN(boomerangViewModel.selectedRange, OverlayApplyHandler(this))
        observeN(boomerangViewModel.skipSeek, CardSelectionLambda(2, this))
        observeN(boomerangViewModel.actions, MediaActionObserver(this))
        viewModel.dirtyEvents.value = true
    }

    /**
     * Unlike the boomerang editor, this one gets no storage directory.
     */
    fun openStopMotionEditor(mediaId: Long, mediaInfo: MediaInfo) {
        vb.editControlsContainer.isVisible = true
        val fragment = StopMotionFragment()
        fragment.arguments = Bundle().apply {
            putLong("data_1", mediaId)
            putParcelable("data_2", mediaInfo)
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        // Null frames-per-second values are skipped. Each non-null value is passed to an observer
        // bound to this clip.
        observeN(fragment.viewModel.fpsEvent) { it?.let(FpsChangedObserver(this, mediaInfo)) }
        viewModel.dirtyEvents.value = true
    }

    /**
     * Gets a list of media rather than one clip. With `editAll` set, the effect editor works on
     * all the media in the list.
     */
    fun openEffectsEditor(media: List<MediaInfo>, editAll: Boolean) {
        vb.editControlsContainer.isVisible = true
        val storageDirName = viewModel.storageDirName
        val fragment = VideoOverlayEffectFragment()
        fragment.arguments = Bundle().apply {
            putParcelableArray("data_1", media.toTypedArray())
            putBoolean("data_2", editAll)
            putString("data_3", storageDirName)
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        adapter.withHolder(vb.viewPager.currentItem, EffectPreviewAction(this))
        val effectViewModel = fragment.viewModel
        observeN(effectViewModel.effectChanged, EffectChangedObserver(this))
        observeN(effectViewModel.previewRequested, EffectPreviewObserver(this))
        observeN(effectViewModel.cancelled, EffectCancelObserver(this))
        observeN(effectViewModel.applied, EffectDoneObserver(this))
        viewModel.dirtyEvents.value = true
    }

    /**
     * Gets the clip id and its media info. Its volume and apply events are handled by the
     * audio-mix observers.
     */
    private fun openAudioMixEditor(mediaId: Long, mediaInfo: MediaInfo) {
        vb.editControlsContainer.isVisible = true
        val fragment = AudioMixFragment()
        fragment.arguments = Bundle().apply {
            putLong("data_1", mediaId)
            putParcelable("data_2", mediaInfo)
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        val audioMixViewModel = fragment.viewModel
        observeN(audioMixViewModel.volumeChanged, AudioMixChangedObserver(this))
        observeN(audioMixViewModel.applied, AudioMixDoneObserver(this))
        viewModel.dirtyEvents.value = true
    }

    /**
     * Cancels the delayed show first, so a pending 200 ms timer cannot open a dialog after this
     * call. It uses the state-loss variant because it can run from a coroutine after state is
     * saved.
     */
    fun dismissLoadingDialog() {
        cancelDelayed()
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * Undoes what `openCoverPicker` did to the current page: it shows the picture-in-picture
     * again, leaves cover mode and puts back any saved trim range.
     */
    fun closeCoverPicker() {
        val currentItem = vb.viewPager.currentItem
        adapter.findHolder(currentItem)?.mediaPreview?.setPipVisible(true)
        adapter.setCoverMode(currentItem, false)
        val range = pendingTrimRange
        if (range != null) {
            // Restore the trim range that was cleared while picking the cover
            adapter.setMediaRange(null, currentItem, range.first, range.second)
            pendingTrimRange = null
        }
        adapter.updatePreview(currentItem, false)
    }

    /**
     * Forwards the range only if the topmost child fragment implements `RangeListener`. Otherwise
     * the range is dropped.
     */
    fun onCoverRangeChanged(start: Long, end: Long) {
        (childFragmentManager.findTopFragment() as? RangeListener)?.onRangeChanged(start, end)
    }

    /**
     * Builds the cover's media info as follows. Without still media, it uses the cover's preferred
     * media and no original path. With still media, it also attaches the local original file URI
     * of the video media. It returns without opening anything if there is no cover or no media
     * info.
     */
    fun openCoverPicker() {
        val guideViewModel = viewModel
        val coverMedia = guideViewModel.guide?.selreDex?.cover
        val mediaInfo = if (coverMedia != null) {
            val media: MediaItem?
            val originalPath: String?
            if (coverMedia.stillMedia == null) {
                media = guideViewModel.guide?.selreDex?.cover?.getPreferredMedia()
                originalPath = null
            } else {
                media = coverMedia.getPreferredMedia()
                originalPath = coverMedia.videoMedia?.localOriginalFileUri
            }
            guideViewModel.toMediaInfo(media, false)?.also { it.originalMediaUri = originalPath?.let(android.net.Uri::parse) }
        } else {
            null
        }
        if (mediaInfo == null) return
        vb.editControlsContainer.isVisible = true
        val fragment = VideoFrameSelectFragment()
        fragment.arguments = Bundle().apply {
            // The picker is tagged so that `onResume` can find it again.
            putString("data_2", "temp")
            putParcelable("data_3", mediaInfo)
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer,
            tag = "TAG_FRAGMENT_PICK_COVER"
        )
        val currentItem = vb.viewPager.currentItem
        // The first video on the current card is the one whose trim range is saved and later
        // restored.
        val video = viewModel.getCards(cardType, currentCardId)
            .firstOrNull { it.type == MediaType.Video }
        if (video != null) {
            pendingTrimRange = Pair(video.trimStartMs, video.trimEndMs)
        }
        // Clears the range so the whole clip can be searched for a frame, then freezes the preview
        // while picking.
        adapter.setCoverMode(currentItem, true)
        adapter.setMediaRange(null, currentItem, null, null)
        adapter.freezePreview(currentItem)
        val frameViewModel = fragment.viewModel
        observeN(frameViewModel.frameChanged, CoverFrameObserver(this))
        observeN(frameViewModel.cancelled, CoverCancelObserver(this))
        observeN(frameViewModel.applied, CoverDoneObserver(this))
        viewModel.dirtyEvents.value = true
    }

    /**
     * Applies the voice-over to the current card's type and order number. The file may be null,
     * and it is passed on as it is.
     */
    fun setVoiceOver(file: File?) {
        viewModel.setVoiceOver(cardType, currentCardId, file, VoiceOverSetAction(this))
    }

    /**
     * `onDiscard` runs only from the discard button. The cancel button just closes the dialog.
     */
    fun showDiscardDialog(onDiscard: () -> Unit) {
        GenericDialog.create(
            R.string.discard_media_dialog_title,
            R.string.discard_media_dialog_description,
            R.string.discard,
            { onDiscard() },
            R.string.cancel
        ).show(parentFragmentManager, "dialog")
    }

    /**
     * Uses the other container and does not set `dirtyEvents`, so swiping stays enabled while the
     * stickers are shown. The back-stack listener still hides this container when the stack
     * empties.
     */
    private fun openStickerPicker(mediaId: Long) {
        vb.childFragmentContainer.isVisible = true
        val fragment = StickerPickerFragment()
        fragment.withArgs(LongArgumentSetter(mediaId))
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.childFragmentContainer
        )
        observeN(fragment.viewModel.stickerSelected, StickerSelectedObserver(this))
    }

    /**
     * The only opener that also sets `busyState`. This pauses the current preview until the child
     * back stack empties.
     */
    fun openCropEditor(id: Long, combinedMedia: Boolean) {
        vb.editControlsContainer.isVisible = true
        val fragment = CropFragment()
        fragment.withArgs(MediaIdBundleSetter(id))
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        val cropViewModel = fragment.viewModel
        observeN(cropViewModel.cropChanged, MediaPreviewIdLambda(0, this, combinedMedia))
        observeN(cropViewModel.applied, CropDoneObserver(this, combinedMedia))
        observeN(cropViewModel.rotated, CardSelectionLambda(0, this))
        observeN(cropViewModel.aspectChanged, MediaPreviewIdLambda(1, this, combinedMedia))
        observeN(cropViewModel.flipped, CardSelectionLambda(1, this))
        viewModel.dirtyEvents.value = true
        viewModel.busyState.value = true
    }

    /**
     * `isEditingAll` is passed to the update and back observers, which apply the speed to every
     * clip or only to the one edited.
     */
    fun openSpeedEditor(mediaId: Long, mediaInfo: MediaInfo, isEditingAll: Boolean) {
        vb.editControlsContainer.isVisible = true
        val fragment = SliderValueFragment()
        fragment.arguments = Bundle().apply {
            putLong("data_1", mediaId)
            putParcelable("data_2", mediaInfo)
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        val speedViewModel = fragment.viewModel
        observeN(speedViewModel.updates, OnEntityUpdateAction(this, isEditingAll))
        observeN(speedViewModel.backEvent, OnMediaSelectedAction(this, isEditingAll))
        viewModel.dirtyEvents.value = true
    }

    /**
     * Gets the current card type and, only when it is non-null, the card id, so the picker sees an
     * absent key rather than a default. The picked items reach `mediaPickedAction` through
     * `MediaPickedObserver`, which also receives the config.
     */
    fun openMediaPicker(
        cardId: Long? = null,
        mediaConfig: MultipleMediaConfig? = null,
        allowEditAll: Boolean = false,
        mediaPickedAction: (MediaItem, List<MediaItem>) -> Unit
    ) {
        vb.editControlsContainer.isVisible = true
        val fragment = MediaPickFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("data_1", cardType)
            if (cardId != null) {
                putLong("data_2", cardId)
            }
            putParcelable("data_3", mediaConfig)
            putBoolean("EXTRA_ALLOW_EDIT_ALL", allowEditAll)
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        observeN(fragment.pickViewModel.mediaPicked, MediaPickedObserver(this, mediaPickedAction, mediaConfig))
        viewModel.dirtyEvents.value = true
    }

    /**
     * The media info is the current card's entry with a matching `mediaId`. If nothing matches,
     * null is put into the arguments.
     */
    fun openFilterEditor(mediaId: Long, combinedMedia: Boolean, isEditingAll: Boolean) {
        vb.editControlsContainer.isVisible = true
        val fragment = FilterFragment()
        fragment.arguments = Bundle().apply {
            putLong("data_1", mediaId)
            putParcelable("data_2", viewModel.findMediaInfos(cardType, currentCardId).firstOrNull { it.mediaId == mediaId })
        }
        navigator.addFragment(
            fragment,
            true,
            fragmentManager = childFragmentManager,
            containerId = R.id.editControlsContainer
        )
        val filterViewModel = fragment.viewModel
        observeN(filterViewModel.filterChanged, FilterChangedObserver(this, isEditingAll, combinedMedia))
        observeN(filterViewModel.applied, FilterDoneObserver(this, isEditingAll, combinedMedia))
        viewModel.dirtyEvents.value = true
    }

    /**
     * Posted, so it updates the preview of whichever page is current after the pager settles.
     */
    fun refreshPageIndicator() {
        vb.viewPager.postAction { adapter.updatePreview(it.currentItem) }
    }

    /**
     * Example: with three cards, page 0 disables the left arrow and dims it to
     * `creatorLightGray_30`, and page 2 does the same to the right arrow. A single card disables
     * both.
     */
    private fun updateArrowButtons() {
        if (mode == CardMode.Card) {
            vb.arrowLeft.isVisible = true
            vb.arrowRight.isVisible = true
            val isAtStart: Boolean = vb.viewPager.currentItem == 0
            val isAtEnd = vb.viewPager.currentItem == adapter.items.size - 1

            vb.arrowLeft.isEnabled = !isAtStart
            vb.arrowRight.isEnabled = !isAtEnd

            val leftColor = if (isAtStart) R.color.creatorLightGray_30 else R.color.creatorLightGray
            val rightColor = if (isAtEnd) R.color.creatorLightGray_30 else R.color.creatorLightGray
            vb.arrowLeft.imageTintList = ColorStateList.valueOf(requireContext().getColor(leftColor))
            vb.arrowRight.imageTintList = ColorStateList.valueOf(requireContext().getColor(rightColor))
        } else {
            vb.arrowLeft.isVisible = false
            vb.arrowRight.isVisible = false
        }
    }

    /**
     * Shows "muted" only when the list is non-empty and every clip is silent. If every clip is a
     * boomerang, the button is available only when every clip has a voice-over. Otherwise any clip
     * with audio or a voice-over is enough. When the button is unavailable and every clip is an
     * image, it is also set gone.
     */
    fun updateMuteButton() {
        val cards = viewModel.getCards(cardType, currentCardId)
        val isMuted = cards.isNotEmpty() && cards.all { it.isSilent }
        val hasVo = cards.isNotEmpty() && cards.all { it.voiceOverUri != null }
        val allImages = cards.isNotEmpty() && cards.all { it.type == MediaType.Image }
        val allBoomerang = cards.isNotEmpty() && cards.all { it.boomerang }
        val hasAudio = cards.any { it.hasAudio || it.voiceOverUri != null }

        val (text, icon) = if (isMuted) {
            R.string.muted to R.drawable.ic_sound_off
        } else {
            R.string.mute to R.drawable.ic_sound_on
        }

        vb.muteButton.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        vb.muteButton.text = getString(text)
        val enabled = if (allBoomerang) {
            hasVo
        } else {
            hasAudio
        }
        vb.muteButton.setVisible(enabled)
        vb.muteButton.isGone = !enabled && allImages
    }

    /**
     * Reads the card model whose type and order number match the current page. Example: a card
     * with only one image carrying a voice-over hides the speed button, and, having no video, also
     * hides effects, trim and stickers.
     */
    fun refreshCardControls() {
        // An empty pager has no current card (the draft's cards may be stored again while it opens).
        if (adapter.itemCount <= 0) return
        val mediaItems = viewModel.getMediaItems(cardType, currentCardId)
        val cardId = currentCardId
        val currentType = cardType
        val cardModel = viewModel.cardItems.firstOrNull {
            it.cardType == currentType && it.orderNumber == cardId && it is GuideCreateCardModel
        } as? GuideCreateCardModel
        val cards = cardModel?.media
        // A null duration counts as 0, so a single clip of unknown length hides the trim button.
        val mediaDurationsKnown = cards?.all { (it.durationMs ?: 0L) > 0L } == true
        val any = cards != null && cards.isNotEmpty()
        val allVoiceImages = cards?.all {
            it.voiceOverUri != null && it.originalType == MediaType.Image
        } == true
        val anyVideo = cards?.any { it.originalType == MediaType.Video } == true
        val allBoomerang = cards?.all { it.boomerang } == true
        val isCover = cardType == Step.StepType.COVER

        vb.speedButton.setVisible(any && !allVoiceImages)
        vb.effectsButton.setVisible(anyVideo)
        vb.effectsButton.isVisible = anyVideo
        vb.trimButton.setVisible(anyVideo && !allBoomerang && mediaDurationsKnown)
        vb.cropButton.setVisible(any)
        vb.audioButton.setVisible(any && !isCover)
        vb.filterButton.setVisible(any)
        vb.deleteButton.setVisible(any)
        vb.stickersButton.setVisible(anyVideo)
        vb.selectCoverImageButton.setVisible(anyVideo && isCover)

        mediaItems?.firstOrNull()?.let { vb.mediaButton.loadMedia(it) }
        vb.mediaButton.setMediaCountBadge(mediaItems?.size ?: 0)
        vb.mediaButton.setVisible(!isCover)
        vb.mediaButton.isGone = isCover
        vb.mediaButtonDivider.isGone = isCover

        // Applied after the `setVisible` calls above, so these gone flags have the last word for
        // these buttons.
        vb.speedButton.isGone = isCover && !anyVideo
        vb.trimButton.isGone = !anyVideo
        vb.stickersButton.isGone = !anyVideo
        vb.selectCoverImageButton.isGone = !(vb.selectCoverImageButton.isEnabled)

        // Update mute button
        updateMuteButton()
        // Uses the card's own title when it is non-empty. Otherwise a STEP card shows its
        // formatted step number and an INFO card shows the three-dots string. Any other type falls
        // back to the title, which may be empty or null.
        val card = (adapter.items[vb.viewPager.currentItem] as? GuideCreateCardModel)
        vb.cardTitle.text = card?.title?.plainText?.takeIf { it.isNotEmpty() }
            ?: when (adapter.getMediaType(vb.viewPager.currentItem)) {
                Step.StepType.STEP -> getString(
                    R.string.step_number,
                    (adapter.items[vb.viewPager.currentItem] as? GuideCreateCardModel)?.stepNumber
                )

                Step.StepType.INFO -> getString(R.string.three_dots)
                else -> card?.title?.plainText
            }
        // The cover title takes the theme's title style, and step and info cards take its
        // card-text style.
        when (cardType) {
            Step.StepType.COVER -> ThemeStyler.applyHintElementStyle(vb.cardTitle, ThemeStyler.ThemeElement.title, viewModel.theme)
            Step.StepType.STEP, Step.StepType.INFO -> ThemeStyler.applyHintElementStyle(vb.cardTitle, ThemeStyler.ThemeElement.cardText, viewModel.theme)
            else -> Unit
        }


    }

    // The forms its helpers (app/editor/advanced, unnamed/*.java) reach it by.
    private val delayHandler = Handler(Looper.getMainLooper())

    /**
     * Posts to a main-looper handler that only this delayed loading dialog uses. `cancelDelayed`
     * clears that whole queue.
     */
    private fun runDelayed(delayMillis: Long, action: () -> Unit) {
        delayHandler.postDelayed(action, delayMillis)
    }

    private fun cancelDelayed() = delayHandler.removeCallbacksAndMessages(null)

    /**
     * Accessors used by the helper listener and observer classes.
     */
    fun requireAdapter() = adapter

    fun getBinding() = vb

    /**
     * Renamed on the JVM because the property's default getter would clash with the `getBinding()`
     * function above. Java sees it as `binding()`.
     */
    @get:JvmName("binding")
    val binding get() = vb

    fun getGuideViewModel() = viewModel

    /**
     * Returns the current page's step type.
     */
    fun getStepType() = cardType

    /**
     * Returns the current card's `orderNumber`, not its pager index.
     */
    fun getStepPosition() = currentCardId

    companion object {
        /**
         * Both static helpers return the same adapter. They can be called from Java without an
         * instance method.
         */
        @JvmStatic
        fun requireAdapter(fragment: AdvancedModeFragment) = fragment.adapter

        @JvmStatic
        fun getAdapter(fragment: AdvancedModeFragment) = fragment.adapter
    }
}
