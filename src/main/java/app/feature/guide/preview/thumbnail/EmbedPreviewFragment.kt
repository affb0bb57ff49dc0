/*
 * Loads one published guide on a background coroutine and turns its first step or info card into a
 * preview page model. It posts that model into the view model's LiveData. The observer then builds
 * a blog or player embed view for the requested format and puts it in the holder. It also wires
 * the view-embed button so pasted link text reaches the host activity's ResultCallback. Resume and
 * pause then start and reset the media preview inside that embed view.
 */
package app.feature.guide.preview.thumbnail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModelFragment
import app.embed.BlogEmbedView
import app.embed.EmbedLinkClickListener
import app.embed.PlayerEmbedView
import app.guide.export.ResultCallback
import app.guide.formats.PinFormat
import app.guide.model2.ValrivelPreviewPageModel
import app.guide.model2.MediaInfo
import app.guide.model2.StepType
import app.guide.model2.TitleModel
import app.util.observe
import app.util.setOnClick
import com.valrivel.android.R
import com.valrivel.widget.MediaPreview
import com.valrivel.widget.thumbnail.EmbedThumbnailHolderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the embed preview of one published guide. The host activity must implement ResultCallback,
 * which receives the text from the embed link listener.
 */
class EmbedPreviewFragment :
    BaseViewModelFragment<EmbedThumbnailViewModel>(EmbedThumbnailViewModel::class) {
    override fun getLayoutId(): Int {
        return R.layout.fragment_embed_preview
    }

    /**
     * This is set in onAttach, which runs before onActivityCreated. So it is always assigned
     * before the link listener can call it.
     */
    private lateinit var exportCallback: ResultCallback

    /**
     * Read lazily from the arguments that EmbedPreviewArgsWriter puts in. If the key is missing or
     * holds another type, the first access throws a cast exception.
     */
    private val previewFormatArg
            by lazy { getArgument("preview_format") as PinFormat }
    private val shortCodeArg
            by lazy { getArgument("short_code") as String }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer is registered before the load starts. The value is posted asynchronously,
        // so the first model always reaches it.
        observe(viewModel.guideLive) {
            // Only the blog and player formats get an embed view. Any other PinFormat yields null.
            val playerView = when(previewFormatArg) {
                PinFormat.BlogEmbed -> {
                    val embedView = BlogEmbedView(requireContext())
                    embedView.setGuide(it)
                    embedView
                }
                PinFormat.PlayerEmbed -> {
                    val embedView = PlayerEmbedView(requireContext())
                    embedView.setGuide(it)
                    embedView
                }
                else -> null
            }

            val playerHolder = requireView().findViewById<EmbedThumbnailHolderView>(R.id.embedHolder)
            // This forwards the text from the embed link listener to the activity callback
            // captured in onAttach.
            val onLinkPasted = { text: String ->
                exportCallback.onResult(text)
            }
            // The embed view goes inside the holder frame. findMediaPlayer later looks up the
            // media preview within this frame.
            playerHolder.findViewCached<FrameLayout>(R.id.holder).addView(playerView)

            // The listener gets the same format and short code as the embed view, so the link it
            // produces matches what is shown.
            val viewEmbed = playerHolder.findViewCached<AppCompatButton>(R.id.viewEmbed)
            viewEmbed.setOnClick(listener = EmbedLinkClickListener(
                previewFormatArg,
                onLinkPasted,
                shortCodeArg,
            ))
        }

        // The repository lookup runs on Dispatchers.Default, off the main thread. For that reason
        // the result is handed back with postValue rather than setValue.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            // If no guide has this remote id, the block is skipped and the observer never fires.
            val published = viewModel.selreDexRepository.findGuideByRemoteId(publishedIdArg)
            published?.cards?.let { cards ->
                val cardModel = cards.firstOrNull { it.card.type == StepType.STEP || it.card.type == StepType.INFO }
                cardModel?.let {
                    val card = cardModel.card
                    // The filter above already matched STEP or INFO, so this fallback only
                    // satisfies nullability.
                    val type = card.type ?: StepType.STEP
                    // A card without a title shows empty title text rather than failing.
                    val title = card.title ?: ""
                    val media = card.getFirstMedia()
                    val theme = published.selreDex.theme
                    // Media fields are copied from the card's first media. A stored original file
                    // URI string is parsed into a Uri. A card with no media gives a null
                    // mediaInfo.
                    val mediaInfo = if (media != null) MediaInfo(
                        media.localOriginalFileUri?.let { uri -> Uri.parse(uri) },
                        media.videoThumbnailFileUri,
                        media.type,
                        media.videoSpeed,
                        0L,
                        media.translation,
                        media.trimStartMs,
                        media.trimEndMs,
                        media.hasAudio,
                        media.isSilent,
                        media.voiceOverUri,
                        filter = media.filter,
                        maxLengthSeconds = media.maxDurationSeconds,
                        playbackType = media.type
                    ) else null

                    // Only the chosen card's type, title, guide theme, media and step number go
                    // into the model.
                    viewModel.guideMutable.postValue(ValrivelPreviewPageModel(
                        "",
                        type = type,
                        title = TitleModel(title, null),
                        theme = theme,
                        media = mediaInfo,
                        currentStep = card.stepNumber,
                    ))
                }
            }
        }
    }

    /**
     * The cast is rethrown with a message that names the interface. An activity that does not
     * implement ResultCallback fails at attach time rather than later.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            exportCallback = activity as ResultCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "parent must implement " + ResultCallback::class.java
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The player is reset before the superclass pause runs. If no embed view has been added yet,
     * the lookup returns null and nothing happens.
     */
    override fun onPause() {
        findMediaPlayer()?.resetPlayer()

        super.onPause()
    }

    /**
     * Playback starts or replays on every resume. If the guide has not loaded yet, no media
     * preview exists and the call is skipped.
     */
    override fun onResume() {
        findMediaPlayer()?.playOrReplay(true)

        super.onResume()
    }

    /**
     * Declared after its use, but it is lazy, so it is only read when the coroutine runs.
     */
    private val publishedIdArg
            by lazy { getArgument("published_id") as String }

    /**
     * Returns null when the fragment has no view or no holder. Otherwise it returns the view with
     * id mediaPreview inside the holder frame.
     */
    private fun findMediaPlayer(): MediaPreview? {
        view?.findViewById<EmbedThumbnailHolderView>(R.id.embedHolder)?.let { embedThumbnailHolderView: EmbedThumbnailHolderView ->
            return embedThumbnailHolderView.findViewCached<FrameLayout>(R.id.holder).findViewById(
                R.id.mediaPreview)
        }
        return null
    }
}
