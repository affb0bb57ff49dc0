/*
 * Binds each editor card to a page holding a MediaPreview and a timestamp view, and exposes
 * per-page controls that the fragment and its handler objects call. setItems fills the inherited
 * items list with card models only. onBindViewHolder then picks the timestamp setup from each
 * card's media list. Every control method looks up the page through findHolder, which reads the
 * RecyclerView's layout positions, so it only reaches pages that are laid out and does nothing for
 * others. The holder's progressCallback and the preview's trim, speed and voice-over state live on
 * the view, not in items.
 */
package app.editor.advanced

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.guide.create.MediaPreviewAdapter
import app.guide.model.MediaType
import app.guide.model2.GuideCreateCardModel
import app.guide.model2.GuideCreateItem
import app.guide.model2.MediaInfo
import app.guide.model2.StickerOperation
import app.guide.model2.Step
import app.guide.model2.Step.StepType
import app.util.ViewUtils
import app.util.inflate
import com.valrivel.android.R
import com.valrivel.widget.MediaPreview
import com.valrivel.widget.MediaTimestampView
import unnamed.TimestampUpdateAction
import java.io.File

/**
 * In this code the listener is only asked for placeholder bitmaps while binding.
 */
class AdvancedCardAdapter(
    val pagerAdapterActionListener: CardActionListener,
) : MediaPreviewAdapter() {

    init {
        // Stable ids oblige getItemId to return one unchanging, unique id per item, or
        // RecyclerView mismatches holders across the full rebinds done by setItems.
        setHasStableIds(true)
    }

    @JvmName("setCardItems")
    fun setItems(items: List<GuideCreateItem>) {
        this.items.clear()
        // Items that are not card models are dropped, so adapter positions index card models only
        // and can differ from positions in the incoming list.
        this.items.addAll(items.filterIsInstance<GuideCreateCardModel>())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_advanced_card)
        return CardViewHolder(view)
    }

    /**
     * Returns null when the page at position has no laid-out holder.
     */
    override fun getPreview(position: Int): MediaPreview? {
        return findHolder(position)?.itemView?.findViewById(R.id.mediaPreview)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CardViewHolder
        // The cast holds because setItems admits only GuideCreateCardModel.
        val cardModel = items[position] as GuideCreateCardModel

        viewHolder.apply {
            mediaPreview.apply {
                cover = cardModel.card.type == StepType.COVER
                pagerAdapterActionListener.getPlaceholderImage(position)?.let {
                    setPlaceholderImage(it)
                }
                // With null media no source is set and the timestamp setup below is skipped
                // entirely.
                if (cardModel.media != null) {
                    setMediaSource(cardModel.media)
                }

                // Three cases: several clips, one video clip, or anything else (one non-video clip
                // or an empty list).
                cardModel.media?.let { mediaList ->
                    if (mediaList.size > 1) {
                        // The limit is the longest clip's maxLengthSeconds in milliseconds, e.g.
                        // clips of 5 and 8 seconds give 8000.
                        itemView.findViewById<MediaTimestampView>(R.id.timestampView)
                            ?.maxDurationMillis = (mediaList.maxOfOrNull { it.maxLengthSeconds } ?: 0)
                            .times(1000)
                        itemView.findViewById<MediaTimestampView>(R.id.timestampView)?.visibility =
                            View.VISIBLE
                        setProgressCallback(
                            TimestampUpdateAction(
                                0,
                                viewHolder,
                                cardModel
                            )
                        )
                    } else {
                        // An empty list gives a null firstOrNull and falls to the else branch,
                        // hiding the timestamp.
                        if (mediaList.firstOrNull()?.originalType == MediaType.Video) {
                            // Here the list has exactly one element, so last() is the same clip as
                            // first.
                            mediaList.last().let { media ->
                                itemView.findViewById<MediaTimestampView>(R.id.timestampView)?.maxDurationMillis =
                                    media.maxLengthSeconds.times(1000)
                                itemView.findViewById<MediaTimestampView>(R.id.timestampView)?.visibility =
                                    View.VISIBLE
                                val speed: Float = media.speed
                                itemView.findViewById<MediaTimestampView>(R.id.timestampView)
                                    ?.setSpeed(speed)
                                // Trim bounds drive the stamps, e.g. a trim of 1000..4000 ms shows
                                // 1000 and 4000; boomerang or missing bounds show the first clip's
                                // full duration.
                                bindMediaRange(media)
                                setProgressCallback(TimestampUpdateAction(1, viewHolder, cardModel))
                            }
                        } else {
                            setProgressCallback(
                                TimestampUpdateAction(
                                    2,
                                    viewHolder,
                                    cardModel
                                )
                            )
                            itemView.findViewById<MediaTimestampView>(R.id.timestampView)?.visibility =
                                View.GONE
                        }
                    }
                }


                // The picture-in-picture thumbnail is shown only when the card has a still image.
                setPipVisible(cardModel.stillImage != null)
                showPipThumbnail(cardModel.stillImage, null)
                setPipTapAction(PipTapHandler(viewHolder, cardModel))

                setMediaAddAction(StepRemoveAction(viewHolder, cardModel))

                setStickerOperationAction(OperationHandler(viewHolder))
            }
        }
    }

    /**
     * seekType -1 (the default) seeks without the update flag and changes no stamp; 0 moves the
     * start stamp to ms, 1 moves the end stamp, any other value only seeks.
     */
    fun setPlaybackPosition(position: Int, ms: Long, seekType: Int = -1, updateTimestamp: Boolean = true) {
        findHolder(position)?.let { holder ->
            val updateSeek = seekType != -1
            holder.mediaPreview.seekTo(ms, updateSeek)
            if (updateTimestamp) {
                when (seekType) {
                    0 -> {
                        holder.itemView.findViewById<MediaTimestampView>(R.id.timestampView)
                            ?.setTimestamps(startMs = ms)
                    }

                    1 -> {
                        holder.itemView.findViewById<MediaTimestampView>(R.id.timestampView)
                            ?.setTimestamps(endMs = ms)
                    }
                }
            }
        }
    }

    /**
     * hideTimestamp true hides; visibility only changes when it differs from the current state,
     * fading in over 280 ms or out over 190 ms when animated.
     */
    fun setTimestampVisible(position: Int, hideTimestamp: Boolean, animate: Boolean = true) {
        findHolder(position)?.let { holder ->
            val timestamp = holder.itemView.findViewById<MediaTimestampView>(R.id.timestampView)
            val showTimestamp = !hideTimestamp
            val isVisible = timestamp.visibility == View.VISIBLE
            if (showTimestamp != isVisible) {
                if (animate) {
                    if (showTimestamp) {
                        ViewUtils.fadeIn(timestamp, 280L)
                    } else {
                        ViewUtils.fadeOut(timestamp, 190L)
                    }
                } else {
                    timestamp.visibility = if (showTimestamp) View.VISIBLE else View.GONE
                }
            }

            holder.mediaPreview.apply {
                // pendingReset mirrors the hidden state.
                pendingReset = hideTimestamp
                if (hideTimestamp) {
                    // When hidden the PIP aligns to the preview's own id, otherwise to the
                    // pipGuide view.
                    alignPipToView(R.id.pipThumbnailHolder, id, animate)
                } else {
                    alignPipToView(R.id.pipThumbnailHolder, R.id.pipGuide, animate)
                }
            }
        }
    }

    /**
     * The callback is kept on the holder, so it is dropped when that page has no holder and is not
     * carried to a recycled one.
     */
    fun setProgressCallback(index: Int, callback: ((Long, Long) -> Unit)?) {
        findHolder(index)?.progressCallback = callback
    }

    fun clearProgressCallback(index: Int) {
        setProgressCallback(index, null)
    }

    /**
     * Both frame rates are passed straight to the preview.
     */
    fun setTrim(index: Int, extractFps: Int, outputFps: Int) {
        findHolder(index)?.mediaPreview?.setPlaybackFrameRate(extractFps, outputFps)
    }

    /**
     * Null startMs or endMs makes the timestamps fall back to 0..duration of the first clip, while
     * the preview receives the nulls unchanged.
     */
    fun setMediaRange(mediaId: Long?, index: Int, startMs: Long?, endMs: Long?, updateSeek: Boolean = true) {
        findHolder(index)?.let { holder ->
            holder.mediaPreview.setTrimRange(mediaId, startMs, endMs, updateSeek)
            holder.setTimestampRange(startMs, endMs)
        }
    }

    fun setSoundEnabled(index: Int, isEnabled: Boolean) {
        findHolder(index)?.let { holder ->
            holder.mediaPreview.setVideoSoundEnabled(isEnabled)
        }
    }

    fun setSpeed(index: Int, speed: Float){
        findHolder(index)?.let { holder ->
            holder.mediaPreview.setVideoSpeed(speed)
            holder.itemView.findViewById<MediaTimestampView>(R.id.timestampView)?.setSpeed(speed)
            // After a speed change the stamps are rebuilt from the preview's first clip.
            holder.bindMediaRange(holder.mediaPreview.mediaInfo.firstOrNull())

        }
    }

    fun setVoiceOver(index: Int, voiceOver: File?) {
        findHolder(index)?.let { holder ->
            holder.mediaPreview.setVoiceOver(voiceOver)
        }
    }

    fun setVoiceOverEnabled(index: Int, isEnabled: Boolean) {
        findHolder(index)?.let { holder ->
            holder.mediaPreview.setVoiceOverEnabled(isEnabled)
        }
    }

    /**
     * The card is replaced by a copy holding only media, at the same index, so other cards keep
     * their positions; non-card entries are left alone.
     */
    fun replaceMedia(index: Int, media: MediaInfo) {
        (items[index] as? GuideCreateCardModel)?.let { item ->
            items.removeAt(index)
            items.add(index, item.copy(media = listOf(media)))
            notifyItemChanged(index)
        }
    }

    // The forms AdvancedModeFragment calls.
    /** Starts the preview at [index] (replaying it when [replay]). */
    fun updatePreview(index: Int, replay: Boolean = false) = setPreviewMuted(index, replay)

    fun resetPreviews() = pauseOtherPreviews()

    fun freezePreview(index: Int) = pausePreview(index)

    /** While a cover frame is picked the page's timestamp is hidden. */
    fun setCoverMode(index: Int, enabled: Boolean) = setTimestampVisible(index, enabled)

    /** Points the page's media [mediaId] at [path] of [type] and plays the page again. */
    fun updateItem(mediaId: Long?, index: Int, path: String?, type: MediaType?, replay: Boolean) {
        // The matching MediaInfo is changed in place; if no clip has mediaId the list is still
        // reloaded unchanged.
        findHolder(index)?.mediaPreview?.let { preview ->
            preview.mediaInfo.firstOrNull { it.mediaId == mediaId }?.let {
                // A null path sets the uri to null.
                it.uri = path?.let(android.net.Uri::parse)
                it.playbackType = type
            }
            // Reloading the whole list is what makes the changed uri and type take effect.
            preview.loadMediaList(preview.mediaInfo)
            if (replay) preview.playOrReplay(true)
        }
    }

    /** Turns the page's zoom and pan editing on or off. */
    fun setEditingEnabled(index: Int, enabled: Boolean) {
        // Enabled restores the saved editing state; disabled suspends it.
        findHolder(index)?.mediaPreview?.let { if (enabled) it.restoreEditingState() else it.suspendEditing() }
    }

    fun withHolder(index: Int, action: (CardViewHolder) -> Unit) {
        findHolder(index)?.let(action)
    }

    /**
     * Uses layout positions, so an index whose page is not laid out yields null.
     */
    fun findHolder(index: Int): CardViewHolder? {
        return recyclerView.findViewHolderForLayoutPosition(index) as? CardViewHolder
    }

    /**
     * The adapter itself calls only getPlaceholderImage, with the page position.
     */
    interface CardActionListener {
        fun getPlaceholderImage(index: Int): Bitmap?
        fun onStepClick(step: Step)
        fun onStepRemove(step: Step)
        fun onStickerOperation(operation: StickerOperation)
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mediaPreview: MediaPreview = itemView.findViewById(R.id.mediaPreview)
        /**
         * Gives callers holding only a holder a way back to its adapter.
         */
        val adapter get() = this@AdvancedCardAdapter

        /**
         * Set through the adapter's setProgressCallback; nothing in this class invokes it.
         */
        var progressCallback: ((Long, Long) -> Unit)? = null

        /**
         * Both bounds are needed. Otherwise it recurses once with 0..durationMs of the first clip,
         * or does nothing when there is no media or its duration is unknown.
         */
        fun setTimestampRange(startMs: Long?, endMs: Long?) {
            if (startMs != null && endMs != null) {
                itemView.findViewById<MediaTimestampView>(R.id.timestampView)
                    ?.setTimestamps(startMs, endMs)
            } else {
                mediaPreview.mediaInfo.firstOrNull()?.durationMs?.let { durationMs ->
                    setTimestampRange(0L, durationMs)
                }
            }
        }

        /**
         * Boomerang clips ignore their trim bounds and show the first clip's full duration.
         */
        fun bindMediaRange(media: MediaInfo?) {
            if (media?.boomerang == true) {
                setTimestampRange(null, null)
            } else {
                setTimestampRange(
                    media?.trimStartMs,
                    media?.trimEndMs
                )
            }
        }
    }
}
