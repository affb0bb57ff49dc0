/*
 * Base fragment for a guide preview card: it reads the guide id and the page model from its
 * arguments, binds title, theme and linked actions onto the PreviewMediaCardView in its view, and
 * drives that card's media player. loadMedia binds the media with a state callback that switches
 * the shared view model's progress state, publishes watch time and reports the end of playback.
 * updatePlayback can rerun loadMedia and chooses the player mode from isCollapsed. Loading, like
 * and pause events from the shared view model are observed from onViewCreated, and the lifecycle
 * hooks refresh, pause or release the player. playbackJob and currentUri carry the delayed-loader
 * state from one callback to the next.
 */
package app.guide.preview

import app.util.parseColor
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseSharedViewModelFragment
import app.guide.cards.OptionPickerDialog
import app.guide.model.LinkTarget
import app.guide.model2.ValrivelPreviewPageModel
import app.guide.model2.ProgressState
import app.valrivel.model.ProductV2Instance
import app.impression.model.TriggerPlace
import app.selvirix.SelviRixAppearance
import app.util.ViewUtils
import app.util.observe
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.widget.PreviewMediaCardView
import com.valrivel.widget.TagsToggleExpandButton
import java.io.Serializable
import kotlinx.coroutines.Job
import timber.log.Timber

abstract class BasePreviewFragment : BaseSharedViewModelFragment<ValrivelPreviewViewModel>(
    ValrivelPreviewViewModel::class
) {
    /**
     * Evaluated on the first read of guideId, so a missing "data_1" argument throws there, inside
     * whichever observer or lifecycle hook reads it first, not when the fragment is created.
     */
    private val guideIdLazy = lazy {
        arguments?.getString("data_1")
            ?: error("A guide id must be passed to ${BasePreviewFragment::class.simpleName}")
    }

    /**
     * Nullable "data_2" argument exposed to subclasses; nothing in this class reads it.
     */
    protected val secondaryArgLazy = lazy {
        arguments?.getString("data_2")
    }

    /**
     * When "data_3" is absent, thumbnail and binding are skipped, and resolveCardUris receives
     * null.
     */
    private val previewDataLazy = lazy {
        arguments?.getParcelable<ValrivelPreviewPageModel>("data_3")
    }

    /**
     * Both progress hooks only toggle the card's loading state, and they do nothing while the view
     * does not exist.
     */
    override fun showProgress() {
        mediaCardView?.setLoading(true)
    }

    override fun hideProgress() {
        mediaCardView?.setLoading(false)
    }

    /**
     * Looked up on every access, so it is null before the view is created and after it is
     * destroyed, and every card call made then is skipped.
     */
    val mediaCardView: PreviewMediaCardView? get() = view?.findViewById(R.id.cardCoverMedia)

    // Only a cover preview inside a collapsed guide preview counts as collapsed; other previews always do
    protected val isCollapsed: Boolean
        get() {
            if (this is GuideCoverPreviewFragment) {
                // A cover fragment hosted by anything other than GuidePreviewFragment reports
                // false; when it is hosted there, the parent's view must exist, because
                // requireView throws otherwise.
                val guidePreviewFragment = (parentFragment as? GuidePreviewFragment)
                if (guidePreviewFragment != null) {
                    val expandedState =
                        guidePreviewFragment.requireView()
                            .findViewById<TagsToggleExpandButton>(R.id.expandCollapseButton)!!
                    // An unselected expand button means the parent's tags are collapsed.
                    if (!expandedState.isSelected) {
                        return true
                    }
                }
                return false
            }
            return true
        }

    /**
     * Pending delayed-loader job; null means no loader is scheduled.
     */
    private var playbackJob: Job? = null

    /**
     * Uri of the media the pending loader was scheduled for, compared on each later state-2
     * callback.
     */
    private var currentUri: Uri? = null

    private var loaderDelayMillis: Long = 2000L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewData?.currentStep?.let { step ->
            Timber.d("Preview testing: setting data to view ${previewData?.currentStep}")
        }
        // The card receives the negated loading flag and counts as active only while this fragment
        // is resumed.
        observe(viewModel.loadingEvents) {
            mediaCardView?.updatePlayback(!it, playerActive = isResumed)
        }
        observe(viewModel.likeStateEvents) {
            // A like event for this guide pauses and reloads the media through
            // updatePlayback(true).
            if (it.guideId == guideId)
                updatePlayback(true)
        }
        observe(viewModel.pauseEvents) {
            // Pause events are (guideId, pause) pairs and act only while this fragment is resumed
            // and the id matches; a false flag resumes the preview only in collapsed mode.
            if (isResumed && it.first == guideId) {
                if (it.second)
                    mediaCardView?.pausePlayback()
                else if (isCollapsed)
                    mediaCardView?.resumePreview()
            }
        }
        previewData?.also { data ->
            if (this is GuideCoverPreviewFragment) {
                // Only the cover preview shows a thumbnail before the media loads; a null
                // thumbnailUri skips it.
                data.media?.thumbnailUri?.let {
                    Uri.parse(it)
                }?.let { thumbUri ->
                    mediaCardView?.showThumbnail(thumbUri)
                }
            }
            bindPreview(data)
        }
        // Being offline only shows a notice; loadMedia still runs afterwards.
        if (!viewModel.connectivityChecker.isConnected()) {
            mediaCardView?.showNotConnected()
        }
        loadMedia()
    }

    protected fun loadMedia() {
        // When resolveCardUris returns null, nothing is bound.
        val cardUris = viewModel.resolveCardUris(previewData)
        cardUris?.also { uris ->
            uris.media?.uri?.let { uri ->
                // stop any pending preload of the media that is about to be played
                val mediaPreloader = viewModel.mediaPreloader
                // Preload jobs are keyed by the uri string; the job is cancelled and removed
                // whether or not one exists, and the log line only records that one did.
                val downloadId = uri.toString()
                Timber.d("Trying to cancel for $downloadId")
                if (mediaPreloader.runningJobs.containsKey(downloadId)) {
                    Timber.d("Download cancelled for $downloadId")
                }
                mediaPreloader.runningJobs[downloadId]?.cancel()
                mediaPreloader.runningJobs.remove(downloadId)
            }
            Timber.d("Testing HLS: Setting media for ${uris.media?.uri}")

            mediaCardView?.bindMedia(
                uris.media,
                { playbackState, position, duration ->
                    when (playbackState) {
                        -1, 3 -> {
                            // no need for loader now
                            playbackJob?.cancel()
                            playbackJob = null
                            viewModel.setState(ProgressState.Idle)
                            // Watch time as a percentage: position 4500 of duration 9000 gives 50.
                            // An overshoot is capped at 100. With duration 0, a nonzero position
                            // gives Infinity, which converts to Long.MAX_VALUE and is then capped
                            // to 100, while position 0 gives NaN, which converts to 0.
                            val progress = (position.toFloat() / duration * 100).toLong()
                            viewModel.watchTimeData.value =
                                guideId to progress.coerceAtMost(100L)
                        }
                        1 -> viewModel.setState(ProgressState.Idle)
                        2 -> {
                            // see if it takes long to load the video and if so display loader
                            val cardUris = uris.media?.uri
                            // When the media changed since the loader was scheduled, the old job
                            // is dropped and the state reset to Idle, so a loader meant for the
                            // previous media never appears.
                            if (cardUris != currentUri) {
                                playbackJob?.cancel()
                                playbackJob = null
                                viewModel.setState(ProgressState.Idle)
                            }
                            // A new job is scheduled only when none is pending, so repeated
                            // state-2 callbacks do not restart the delay; states -1 and 3 cancel
                            // it.
                            if (playbackJob == null) {
                                currentUri = cardUris
                                // The non-blocking loader appears only if nothing cancels this job
                                // within loaderDelayMillis (2000 ms).
                                playbackJob = launchDelayedInFragmentScope({
                                    viewModel.setState(
                                        ProgressState.NonBlocking()
                                    )
                                }, loaderDelayMillis)
                            }
                        }
                        // State 4 tells the view model that playback ended for this guide; states
                        // not listed are ignored.
                        4 -> viewModel.onPlaybackEvent(guideId, PlaybackTrigger.PlaybackEnded)
                        else -> Unit
                    }
                },
                {
                    // Second callback: resets the progress to Idle and tells the view model that
                    // the first guide has loaded.
                    viewModel.setState(ProgressState.Idle)
                    viewModel.notifyAboutFirstGuideLoaded()
                }
            )
        }
    }

    /**
     * Default null; a subclass can override it, and the result is passed to setTitleContent when
     * the title is bound.
     */
    protected open fun getPreviewSizeListener():
        ((
        ProductV2Instance, firstX: Int, lastX: Int
    ) -> Unit)? = null

    protected fun bindPreview(previewData: ValrivelPreviewPageModel) {

        val theme = ThemeModel.from(previewData.theme)

        // Margins change only when a theme is present and framed is true.
        if (previewData.theme?.framed == true) {
            mediaCardView?.updateMargins()
        }

        // The secondary color is used for both background and text; when it is null, both are left
        // null.
        val selviRixAppearance =
            SelviRixAppearance(
                bgColor = theme.secondaryColor?.parseColor(),
                textColor = theme.secondaryColor?.parseColor(),
                underlineHeight = resources.getDimensionPixelSize(R.dimen.product_underline_thickness)
            )

        mediaCardView?.apply {
            hasProducts = previewData.productCount > 0
            setTitleContent(
                previewData.title,
                selviRixAppearance,
                getPreviewSizeListener()
            )
            setLinkedActions(previewData.linkedActions) {
                // Two or more actions open a picker, exactly one runs directly, and an empty list
                // does nothing.
                if (it.size > 1) {
                    // One label per action: fixed strings for guides and places, and the product
                    // quantity for products, or the buy string when the quantity is null.
                    val options = it.map {
                        when (it) {
                            is LinkTarget.Guide -> getString(R.string.view_linked_guide_button)
                            is LinkTarget.Place -> getString(R.string.view_linked_place_button)
                            is LinkTarget.Product -> it.product.instance.quantity ?: getString(R.string.buy)
                        }
                    }.toTypedArray()
                    // Playback is paused through the shared pause event before the dialog opens;
                    // the dialog's second callback reloads the media with updatePlayback(true).
                    viewModel.postPauseEvent(true)
                    OptionPickerDialog(
                        { option ->
                            handleAction(it[option])
                        },
                        {
                            updatePlayback(true)
                        }
                    ).apply {
                        arguments = Bundle().apply {
                            // The labels keep the list order, so the index the dialog reports maps
                            // straight back to it[option].
                            putSerializable("data", options as Serializable)
                        }
                    }.show(childFragmentManager, "dialog")
                } else if (it.isNotEmpty()) {
                    handleAction(it.first())
                }
            }
        }

        val previewType = previewData.type
        mediaCardView?.applyTheme(
            theme = theme,
            cardType = previewType,
        )
    }

    protected fun handleAction(action: LinkTarget) {
        when (action) {
            is LinkTarget.Guide -> ValrivelPreviewActivity
                .start(this.requireActivity(), action.linkedGuide.id, TriggerPlace.NoPlace)
            is LinkTarget.Place -> context?.let { ctx ->
                val builder = Uri.parse("https://www.google.com/maps/search/").buildUpon()
                builder.appendQueryParameter("api", "1")
                builder.appendQueryParameter("query", action.place.name)
                builder.appendQueryParameter("query_place_id", action.place.googlePlaceId)
                ViewUtils.openUrl(ctx, builder.build().toString())
            }
            is LinkTarget.Product -> {
                // A product with a null or blank description goes to the view model together with
                // the page id (null without preview data); otherwise the description is opened as
                // a web page.
                if (action.product.instance.description.isNullOrBlank()) {
                    viewModel.onProductTextClick(previewData?.pageId, action.product.instance, null)
                } else {
                    openWebPage(action.product.instance.description)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        previewData?.also { data ->
            previewData?.currentStep?.let { step ->
                Timber.d("Preview testing: resuming ${previewData?.currentStep}")
            }
        }

        // On resume, the mode is refreshed without reloading, and then this guide's volume is
        // applied.
        updatePlayback(false)
        viewModel.updatePlaybackVolume(guideId)
    }

    override fun onStop() {
        super.onStop()
        previewData?.also { data ->
            previewData?.currentStep?.let { step ->
                Timber.d("Preview testing: stopping ${previewData?.currentStep}")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        previewData?.also { data ->
            previewData?.currentStep?.let { step ->
                Timber.d("Preview testing: creating view ${previewData?.currentStep}")
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        previewData?.also { data ->
            previewData?.currentStep?.let { step ->
                Timber.d("Preview testing: destroying fragment ${previewData?.currentStep}")
            }
        }
        // Pausing before super runs keeps the card reachable through the view.
        mediaCardView?.pausePlayback()
        super.onDestroyView()
    }

    override fun onPause() {
        Timber.d("Testing HLS: Releasing media for ${previewData?.media?.uri}")
        previewData?.also { data ->
            previewData?.currentStep?.let { step ->
                Timber.d("Preview testing: pausing ${previewData?.currentStep}")
            }
        }
        // The player is released on every pause, before super runs.
        mediaCardView?.releaseMedia()
        super.onPause()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the activity's postponed enter transition once the activity has been created.
        activity?.supportStartPostponedEnterTransition()
    }

    protected open fun updatePlayback(resetMedia: Boolean) {
        // A reset pauses the player and binds the media again through loadMedia before the mode is
        // chosen.
        if (resetMedia) {
            mediaCardView?.pausePlayback()
            loadMedia()
        }
        val uris = viewModel.resolveCardUris(previewData)
        uris?.also { cardUris ->
            if (isCollapsed) {
                mediaCardView?.setAfterStop(true)
                mediaCardView?.updatePlayback(
                    !viewModel.autoPlay,
                    playerActive = isResumed,
                )
            } else {
                mediaCardView?.updatePlayback(
                    viewModel.autoPlay.not(),
                    playerActive = false,
                )
            }

            // Rebinds the card with the model returned by resolveCardUris.
            bindPreview(cardUris)
        }
    }

    /**
     * Throws on first read if "data_1" is missing.
     */
    protected val guideId: String
        get() = guideIdLazy.value

    protected val previewData: ValrivelPreviewPageModel?
        get() = previewDataLazy.value

    companion object {
        const val ZERO = 0
    }
}
