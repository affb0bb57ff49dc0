/*
 * A card that shows one guide step's media preview, together with its title text, step number,
 * avatar name, linked-action button and a tap-positioned popup. A styled attribute read at
 * construction decides whether the cover layout or the card layout is inflated. bindMedia routes
 * media by type. Images go through the thumbnail loader. Videos show a thumbnail first and swap to
 * the texture once the player reports loaded. A missing uri releases the player. The swap runnable
 * is kept in pendingSwap so the attach and detach callbacks can post or cancel it, while
 * applyTheme and updateMargins restyle the already inflated views.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.cardview.widget.CardView
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import app.guide.model2.MediaInfo
import app.guide.model2.Step
import app.guide.model2.TitleModel
import app.valrivel.model.ProductV2Instance
import app.guide.model.LinkTarget
import app.guide.model.MediaType
import app.progress.ThemeStyler
import app.progress.ThemeStyler.ThemeElement
import app.selvirix.SelviRixAppearance
import app.util.onClick
import app.core.util.spannableString
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.view_preview_card.view.*
import kotlinx.coroutines.Job
import timber.log.Timber

class PreviewMediaCardView : LinearLayout {
    /**
     * Read only by applyTheme, which passes it to the text styling of STEP and INFO cards, so set
     * it before theming.
     */
    var hasProducts: Boolean = false
    /**
     * Lazy lookups resolve on first access, so none may be touched before the constructor
     * inflates; the constructor reads description only after inflate.
     */
    private val description: TextView by lazy { findViewById<TextView>(R.id.description) }
    private val mediaPreview: MediaPreviewSimple by lazy { findViewById<MediaPreviewSimple>(R.id.media_preview_simple) }
    private val progress: View by lazy { findViewById<View>(R.id.progress) }

    private val container: View by lazy { findViewById<View>(R.id.container) }
    private val mediaPreviewHolder: CardView by lazy { findViewById<CardView>(R.id.media_preview_holder) }

    /**
     * These lookups are nullable because findViewById returns null when the inflated layout lacks
     * the id, so every use goes through a safe call.
     */
    private val stepNumberTextView: TextView? by lazy { findViewById<TextView>(R.id.card_text_step) }
    private val avatarName: TextView? by lazy { findViewById<TextView>(R.id.avatar_name) }
    private val scrim: View? by lazy { findViewById<View>(R.id.scrim) }
    private val linkedActionsButton: RotatingTextView? by lazy { findViewById<RotatingTextView>(R.id.linked_actions_button) }
    /**
     * Set once in the constructor; it picks the inflated layout and the margin scheme in
     * updateMargins.
     */
    private var isCover: Boolean = false
    /**
     * Holds the video swap until it runs; the runnable clears it itself, so a reattach after it
     * ran posts nothing.
     */
    private var pendingSwap: Runnable? = null

    /**
     * isCover defaults to false when the attribute is absent; cover titles capitalise words, card
     * text capitalises sentences.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PreviewMediaCardView)
        isCover = styledAttributes.getBoolean(R.styleable.PreviewMediaCardView_isCover, false)
        if (isCover) {
            inflate(context, R.layout.view_preview_cover, this)
            description.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        } else {
            inflate(context, R.layout.view_preview_card, this)
            description.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        }
        // The TypedArray must not be read after recycle, so every attribute is taken before this
        // call.
        styledAttributes.recycle()
    }


    /**
     * A null progressCallback leaves any callback set by an earlier bind in place.
     */
    fun bindMedia(
        mediaInfo: MediaInfo?,
        progressCallback: ((currentPosition: Int, bufferedPosition: Long, duration: Long) -> Unit)?,
        playerReadyCallback: (() -> Unit)?
    ) {
        if (progressCallback != null) {
            mediaPreview.setProgressCallback(progressCallback)
        }
        mediaPreview.job = Job()
        mediaPreview.mediaInfo = mediaInfo

            // INVISIBLE keeps the texture's layout space, and alpha 0 hides the last image, so a
            // rebind to empty media shows nothing stale.
            if (mediaInfo == null || mediaInfo.uri == null) {
                mediaPreview.release()
                mediaPreview.vb.textureView.visibility = View.INVISIBLE
                mediaPreview.vb.imageView.alpha = 0f

            } else when (mediaInfo.originalType) {
                MediaType.Image -> {
                    Timber.d("Testing HLS: Showing image ${mediaInfo.uri!!}")
                    // For images, playerReadyCallback fires from the thumbnail load, since no
                    // player swap happens.
                    mediaPreview.loadFileThumbnail(mediaInfo.uri!!, playerReadyCallback)
                }
                MediaType.Video -> {
                    // doOnPreDraw runs once before the next draw, deferring the visibility check
                    // until the texture has been laid out.
                    mediaPreview.vb.textureView.doOnPreDraw {
                        updateVisibility(mediaPreview, mediaPreview.vb.textureView)
                    }
                    if (mediaInfo.originalType == MediaType.Video) {
                            // The thumbnail is loaded with no callback, so for videos
                            // playerReadyCallback fires only from the swap below.
                            val notConnectedTextView = mediaPreview.vb.notConnectedText
                            notConnectedTextView.visibility = View.GONE
                            mediaPreview.loadThumbnail(mediaInfo.thumbnailUri, null)
                    }


                    // On a failed load, or once the preview is destroyed, the player is released
                    // and the thumbnail stays on screen.
                    mediaPreview.bindMedia(mediaInfo) { loaded ->
                        if (loaded && !mediaPreview.isDestroyed) {
                            val swap = Runnable {
                                pendingSwap = null
                                mediaPreview.vb.textureView.visibility = View.VISIBLE
                                mediaPreview.vb.imageView.visibility = View.GONE
                                playerReadyCallback?.invoke()
                            }
                            pendingSwap = swap
                            // While detached the swap is only stored; onAttachedToWindow posts it
                            // later.
                            if (isAttachedToWindow) mediaPreview.post(swap)
                        } else {
                            mediaPreview.release()
                        }
                    }


                }
                else -> mediaPreview.release()
            }
        }


    /** The texture shows only once its surface is ready, so no empty frame covers the thumbnail. */
    private fun updateVisibility(preview: MediaPreviewSimple, textureView: TextureView) {
        textureView.visibility = if (textureView.isAvailable && preview.mediaInfo != null) View.VISIBLE else View.INVISIBLE
    }

    fun updatePlayback(loop: Boolean, playerActive: Boolean) {
        mediaPreview.configurePlayback(loop, playerActive)
    }

    fun pausePlayback(immediate: Boolean = false) {
        mediaPreview.stopPlayback(immediate)
    }

    fun setAfterStop(afterStop: Boolean = false) {
        mediaPreview.resumePlayback(afterStop)
    }

    /**
     * Releases the player, whereas releaseMedia resets it and pausePlayback only stops it.
     */
    fun stopPlayback() {
        mediaPreview.release()
    }

    var descriptionString: String?
        get() {
            // Never null: an empty field yields an empty string, not the null that the setter
            // accepts.
            return description.text.toString()
        }
        set(newDescription) {
            description.setText(newDescription)
        }


    /** Share previews show the media without the dimming scrim over it. */
    fun disableBlurredBackground() {
        scrim?.isGone = true
    }

    fun hideStepNumber() {
        stepNumberTextView?.isVisible = false
        // Clearing the text as well lets a later setStepNumber start from a blank view.
        stepNumberTextView?.text = null
    }

    fun setStepNumber(stepNumber: String) {
        stepNumberTextView?.isVisible = true
        stepNumberTextView?.text = stepNumber
    }

    fun resumePreview(){
        Timber.d("Testing HLS: preview card resume")
        mediaPreview.pause()
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setAvatarName(name: String, clickAction: (() -> Unit)?) {
        avatarName?.visibility = View.VISIBLE
        avatarName?.text = name
        if (clickAction != null) {
            // A null clickAction leaves any earlier listener on the name attached.
            avatarName?.setOnClickListener { clickAction() }
        }
    }

    fun setTitleContent(title: TitleModel?, appearance: SelviRixAppearance, productClickListener: ((productInstance: ProductV2Instance, startIndex: Int, endIndex: Int) -> Unit)?) {
        // A null title also takes this branch, so the title!! below is reached only with a
        // non-null title that has products.
        if (title?.products.isNullOrEmpty()) {
            description.text = title?.plainText
            // Without the link movement method, taps are not routed to spans, so plain titles
            // never act as links.
            description.movementMethod = null
        } else {
            val spannableStringBuilder = title!!.spannableString(appearance, productClickListener)
            description.setText(spannableStringBuilder)
            // LinkMovementMethod delivers taps to the clickable product spans, which call
            // productClickListener with the product and its text range.
            description.movementMethod = LinkMovementMethod.getInstance()
        }
    }


    fun releaseMedia() {
        mediaPreview.reset()
    }

    // The callback runs once the thumbnail has loaded or failed to load.
    fun showThumbnail(uri: Uri, onLoaded: (() -> Unit)? = null) {
        mediaPreview.loadThumbnail(uri.toString(), onLoaded)
    }


    fun showNotConnected() {
        val notConnectedTextView = mediaPreview.vb.notConnectedText
        // Only ever shown here; a video bind hides it again.
        notConnectedTextView.visibility = View.VISIBLE
    }

    fun hideTouchInterceptor() {
        // Moved below the card as well as hidden, so it cannot catch touches until showPopup moves
        // it back.
        touchInterceptingFrame.y = bottom.toFloat()
        touchInterceptingFrame.visibility = View.GONE

    }

    fun showPopup(position: Point?, onTapOutside: (() -> Unit)?) {
        // Without a tap position, the popup hangs at the description's height, horizontally
        // centred on it.
        val offsetY = position?.y ?: description.height
        val offsetX = position?.x ?: description.width / 2

        popupLayout.visibility = View.VISIBLE
        popupLayout.translationY = offsetY.toFloat()
        downPointer.visibility = View.VISIBLE

        // Example: a 1000 px wide card gives popupWidth 400; offsetX 300, paddingLeft 16 and
        // leftMargin 24 then give left = 300 − 16 + 24 − 200 = 108.
        val popupWidth = width.times(0.4f).roundToInt()
        val leftMargin = (description.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        // Start of the popup card, centred on the tap position
        val left = offsetX - popupLayout.paddingLeft + leftMargin - popupWidth / 2
        popupLayoutCard.layoutParams = (popupLayoutCard.layoutParams as FrameLayout.LayoutParams).apply {
            width = popupWidth
            marginStart = left
            gravity = Gravity.BOTTOM or Gravity.LEFT
        }
        // The pointer's width is 0 until measured, so its margin is set just before drawing; a 40
        // px pointer gets (400 − 40) / 2 + 108 = 288, centring it under the card.
        downPointer.doOnPreDraw {
            downPointer.updateLayoutParams<FrameLayout.LayoutParams> {
                marginStart = (popupWidth - downPointer.width) / 2 + left
                gravity = Gravity.BOTTOM or Gravity.LEFT
            }
        }
        // Placed at the card's top so it covers the card; any tap on it reports onTapOutside.
        touchInterceptingFrame.y = top.toFloat()
        touchInterceptingFrame.visibility = View.VISIBLE
        touchInterceptingFrame.setOnClickListener {
            onTapOutside?.invoke()
        }
    }

    fun setLinkedActions(
        linkedActions: List<LinkTarget>,
        clickListener: (linkedActions: List<LinkTarget>) -> Unit
    ) {
        // With no actions the button is hidden, though it still gets an empty label list and a
        // listener.
        val hasActions = linkedActions.isNotEmpty()
        linkedActionsButton?.isVisible = hasActions
        linkedActionsButton?.setRotatingText(
            linkedActions.map { linkedAction ->
                when (linkedAction) {
                    is LinkTarget.Guide -> context.getString(R.string.view_linked_guide_button)
                    is LinkTarget.Product -> linkedAction.product.instance.quantity ?: context.getString(R.string.buy)
                    is LinkTarget.Place -> context.getString(R.string.view_linked_place_button)
                }
            }

        )
        linkedActionsButton?.onClick {
            // The listener always receives the whole list, not the label that was showing when
            // tapped.
            clickListener(linkedActions)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rotation is restarted on every attach, and a swap stored while detached is posted now.
        linkedActionsButton?.restartRotation()
        pendingSwap?.let { mediaPreview.post(it) }
    }

    override fun onDetachedFromWindow() {
        // Drops a queued swap before detaching; pendingSwap keeps it, so the next attach posts it
        // again.
        pendingSwap?.let { removeCallbacks(it) }
        super.onDetachedFromWindow()
    }

    fun setTransitionNames(guideId: String?, preDrawAction: () -> Unit) {
        // A null guideId is formatted as the text "null", giving names such as titlenull.
        description.transitionName = "title$guideId"
        avatar.transitionName = "avatar$guideId"
        mediaPreview.vb.imageView.transitionName = "image$guideId"

        // preDrawAction runs once, just before the image view next draws.
        mediaPreview.vb.imageView.doOnPreDraw {
            preDrawAction()
        }
    }

    fun updateMargins() {
        val marginTop = mediaPreviewHolder.resources.getDimension(R.dimen.preview_top_margin).roundToInt()
        val marginHorizontal = mediaPreviewHolder.resources.getDimension(R.dimen.preview_horizontal_margin).roundToInt()
        val radius = mediaPreviewHolder.resources.getDimension(R.dimen.preview_framed_media_card_radius)
        (mediaPreviewHolder.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if (isCover) {
                // Covers get equal top and bottom margins of 1.2 times the horizontal margin: 20
                // px horizontal gives 24 px vertical.
                val marginVertical = 1.2f.times(marginHorizontal).roundToInt()
                setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)
            } else {
                // Cards use the top margin dimension and no bottom margin.
                setMargins(marginHorizontal, marginTop, marginHorizontal, 0)
            }
        }
        mediaPreviewHolder.radius = radius

    }

    fun setCornerRadius(@DimenRes cardRadius: Int) {
        // Does nothing when the layout has no cardContainer.
        findViewById<CardView>(R.id.cardContainer)?.apply {
            radius = resources.getDimension(cardRadius)
        }
    }

    fun applyTheme(theme: ThemeModel, cardType: Step.StepType): Unit? = with(ThemeStyler) {
        // The scrim is hidden only when framed is exactly true; a false or null framed value shows
        // it.
        scrim?.isGone = theme.framed == true
        container.setElementStyle(ThemeElement.background, theme)

        mediaPreviewHolder.setElementStyle(ThemeElement.background, theme)

        stepNumberTextView?.let {
            it.setElementStyle(ThemeElement.stepCounterNumber, theme)
            it.setElementStyle(ThemeElement.stepCounterBackground, theme)
            it.setElementStyle(ThemeElement.stepCounterBorder, theme)
        }

        // Cover cards style the description as a title along with the avatar name, STEP and INFO
        // use card text styling, and any other type leaves the text unstyled.
        when (cardType) {
            Step.StepType.COVER -> {
                description.setElementStyle(ThemeElement.titleViewMode, theme)
                avatarName?.setElementStyle(ThemeElement.avatarName, theme)
            }
            Step.StepType.STEP, Step.StepType.INFO -> description.applyTextElementStyle(ThemeElement.cardText, theme, hasProducts)
            else -> {}
        }

        linkedActionsButton?.let {
            it.setElementStyle(ThemeElement.linkedGuideButtonTitle, theme = theme)
            it.setElementStyle(ThemeElement.linkedGuideButtonBackground, theme = theme)
        }

    }

}
