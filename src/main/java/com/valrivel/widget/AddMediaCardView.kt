/*
 * Provides an editable step card that pairs a media preview with a description field. In that
 * field, product mentions are kept as clickable spans and suggested products as suggestion spans.
 * User edits flow from the text watcher into textChanged, which trims and re-indexes product
 * spans, builds a TitleModel and hands it to the description listener. Cursor moves flow from the
 * selection listener into updateProductMode, which picks a CardState; changeState then shows,
 * positions or hides the product popup and notifies the ProductActionListener. Programmatic edits
 * detach the text watcher first and reattach it after, calling textChanged themselves when the
 * model must be rebuilt.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.PointF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.core.data.api.model.ProductAction
import app.guide.products.SuggestionParams
import app.guide.create2.ProductSuggestionsResult
import app.guide.model.LinkTarget as LinkedAction
import app.guide.model2.ImageSize
import app.guide.model2.ImageUri as Media
import app.guide.model2.MediaInfo
import app.guide.model2.MediaLabel
import app.guide.model2.TitleModel
import app.guide.model2.Step.StepType as CardType
import app.valrivel.model.ProductSuggestion
import app.valrivel.model.ProductV2Instance
import app.valrivel.model.DictionaryItem
import app.core.extensions.animateAlpha
import app.core.extensions.animateTranslationY
import app.util.fadeIn
import app.util.fadeOut
import app.core.extensions.getCursorPoint
import app.core.extensions.getProductInstances
import app.core.extensions.getProductMode
import app.core.extensions.getProductSpanAt
import app.core.extensions.getSelectedSuggestionSpan
import app.core.extensions.getSelectionRange
import app.core.extensions.getSpanText
import app.core.extensions.hideSoftwareKeyboard
import app.core.extensions.highlightSelection
import app.core.extensions.isValidRange
import app.util.loadImage
import app.util.onClick
import app.core.extensions.parseHexColor
import app.util.runDelayed
import app.core.extensions.setProductSpan
import app.core.extensions.toEditable
import app.glide.ImageLoader
import app.progress.ThemeStyler
import app.linkinput.ProductSelection
import app.linkinput.SelectionAwareEditText
import app.linkinput.TitleRange as SpanPosition
import app.selvirix.ProductActionModeCallback
import app.selvirix.ProductClickSpan
import app.selvirix.ProductV2SpanAppearance
import app.selvirix.ProductTextFilter
import app.selvirix.SuggestionSpan
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.widget.autosize.AutoSizeEditText
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import org.koin.core.context.GlobalContext
import java.text.BreakIterator

/**
 * Implements ProductActionModeCallback.ActionListener so the text selection menu can route its
 * edit and tag actions back here. Implements KoinComponent so the image loader can be injected
 * through the global Koin context returned by getKoin.
 */
class AddMediaCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0),
    ProductActionModeCallback.ActionListener, KoinComponent {

    // Store data ———————————————————————————————————————————————

    private val imageLoader: ImageLoader by inject()

    /**
     * Current popup state. changeState compares each new state with this one to decide whether to
     * hide the keyboard, animate the popup in or notify the listener. It starts as Gone, so the
     * first move into a popup state slides the card in.
     */
    private var cardState: CardState = CardState.Gone

    // Views ————————————————————————————————————————————————————

    private val description: AutoSizeEditText by lazy { findViewById<AutoSizeEditText>(R.id.description) }
    /**
     * Every view is resolved lazily, so lookups only happen after init has inflated one of the two
     * layouts into this view.
     */
    private val mediaPreview: MediaPreview by lazy { findViewById<MediaPreview>(R.id.mediaPreview) }
    private val mediaClickCover: FrameLayout by lazy { findViewById<FrameLayout>(R.id.mediaClickCover) }
    private val charactersCounter: TextView by lazy { findViewById<TextView>(R.id.charactersCounter) }
    private val backgroundCard: View by lazy { findViewById<View>(R.id.backgroundCard) }
    /**
     * The nullable views are always reached through safe calls, so the card keeps working with a
     * layout that lacks any of them.
     */
    private val avatarName: TextView? by lazy { findViewById<TextView>(R.id.avatarName) }
    private val mediaLabel: TextView by lazy { findViewById<TextView>(R.id.mediaLabel) }

    // Widget: product add button
    private val productAddButton: ImageView? by lazy { findViewById<ImageView>(R.id.productAddButton) }

    // Widget: product action popup
    private val productEditButton: TextView? by lazy { findViewById<TextView>(R.id.productEditButton) }
    private val productViewButton: TextView? by lazy { findViewById<TextView>(R.id.productViewButton) }
    private val productAddSuggestedButton: TextView? by lazy { findViewById<TextView>(R.id.productAddSuggestedButton) }
    private val productTagSuggestedButton: TextView? by lazy { findViewById<TextView>(R.id.productTagSuggestedButton) }
    /**
     * Container of the product popup. The layout and pre-draw listeners in init check that it is
     * VISIBLE before repositioning it at the cursor.
     */
    private val productActions: ViewGroup? by lazy { findViewById<ViewGroup>(R.id.productActions) }
    private val productActionsCard: View? by lazy { findViewById<View>(R.id.productActionsCard) }
    private val productActionsImage: ImageView? by lazy { findViewById<ImageView>(R.id.productActionsImage) }

    // linked actions tooltip
    private val linkedActionsTooltip: FrameLayout? by lazy { findViewById<FrameLayout>(R.id.linkedActionsTooltip) }
    private val linkedActionsTooltipCard: View? by lazy { findViewById<View>(R.id.linkedActionsTooltipCard) }
    private val viewLinkedActionButton: TextView? by lazy { findViewById<TextView>(R.id.viewLinkedActionButton) }
    private val editLinkedActionButton: TextView? by lazy { findViewById<TextView>(R.id.editLinkedActionButton) }

    // linked actions app bar
    private val linkedActionsAnimator: ViewAnimator? by lazy { findViewById<ViewAnimator>(R.id.linkedActionsAnimator) }
    /**
     * Cycles through the titles built in setLinkedActions; clicking it toggles the linked-actions
     * tooltip.
     */
    private val linkedActionsButton: RotatingTextView? by lazy { findViewById<RotatingTextView>(R.id.linkedActionsButton) }
    /**
     * Cycles through the link_guide, link_product and link_place strings; clicking it asks the
     * linked-action listener to add a link.
     */
    private val linkedActionsButtonUnlinked: RotatingTextView? by lazy {
        findViewById<RotatingTextView>(R.id.linkedActionsButtonUnlinked)
    }

    /**
     * Public so callers can reach the step badge; setStepNumber also sets its alpha back to fully
     * opaque.
     */
    val stepNumberTextView: TextView? by lazy { findViewById<TextView>(R.id.stepNumber) }

    // Text listeners kept in fields, so they can be detached during programmatic edits
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Forwards the final text to textChanged after each edit. Methods that rewrite the text
        // themselves detach this watcher so their own span changes do not start a second pass.
        override fun afterTextChanged(s: Editable?) {
            textChanged(s)
        }
    }

    private val selectionListener = object : SelectionAwareEditText.OnSelectionChangedListener {
        // Each cursor or selection move re-evaluates the product mode, which can open or close the
        // popup. finishActionMode detaches this listener while it finishes an action mode.
        override fun onSelectionChanged(start: Int, end: Int) = updateProductMode()
    }

    // Parameters from XML ——————————————————————————————————————

    private var isCover: Boolean = false
    /**
     * Read once from XML. A value equal to DEFAULT_VALUE (0) means no limit, and the counter stays
     * hidden.
     */
    private val characterLimit: Int

    /**
     * Last model built by textChanged or passed to setDescription. setDescription returns early
     * when given an equal model, so repeated binds do not reset the text and the cursor.
     */
    var currentTitleModel: TitleModel? = null

    /**
     * Set through setHasProducts and read only in applyDescriptionTheme, where it is passed to
     * ThemeStyler along with the description view.
     */
    private var hasProducts: Boolean = false
    /**
     * When true, showMediaLabel shows the label at once and never schedules its fade-out.
     */
    var forceShowLabel: Boolean = false
    private var editMediaClickListener: (() -> Unit)? = null
    private var descriptionListener: ((TitleModel) -> Unit)? = null
    private var productActionListener: ProductActionListener? = null
    private var linkedActionListener: LinkedActionListener? = null

    // Product span appearance, derived from the theme
    private var spanAppearance: ProductV2SpanAppearance? = null

    /**
     * Tracks the open state driven by focus. With no linked action, the second child of the
     * linked-actions bar is shown only while this is true.
     */
    private var isCardOpen = false
    private var mediaCoverClickAction: (() -> Unit)? = null
    /**
     * True after setLinkedActions receives a non-empty list. updateLinkedActionsBar then shows the
     * first animator child whether or not the card is open.
     */
    private var hasLinkedAction: Boolean = false

    /**
     * Created only for non-cover cards. On a cover, every actionModeCallback?.let check is
     * skipped, so hideHandles never holds back a popup there.
     */
    private var actionModeCallback: ProductActionModeCallback? = null

    /**
     * Order matters here. A layout must be inflated before any lazy view is touched, and the typed
     * array is read throughout and recycled only after the last attribute has been fetched.
     */
    init {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.AddMediaCardView)
        // The boolean at this index chooses between the cover layout, which capitalises each word,
        // and the card layout, which capitalises sentences.
        isCover = arr.getBoolean(6, false)

        if (isCover) {
            View.inflate(context, R.layout.view_add_media_cover, this)
            description.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        } else {
            View.inflate(context, R.layout.view_add_media_card, this)
            description.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        }
        description.imeOptions = EditorInfo.IME_ACTION_DONE
        mediaPreview.cover = isCover

        // An absent value yields 0, equal to DEFAULT_VALUE, so the counter is hidden. Otherwise
        // the counter starts out showing the full limit.
        characterLimit = arr.getInt(5, 0)
        if (characterLimit == DEFAULT_VALUE) {
            // Show no character counter if our limit is undefined
            charactersCounter.visibility = View.GONE
        } else {
            charactersCounter.text = context.getString(R.string.character_counter_card, characterLimit)
        }

        val hint = arr.getText(4)
        val descriptionDefault = arr.getText(1)
        // The default text is set before the text watcher is added below, so it produces no
        // TitleModel and no listener call.
        if (descriptionDefault != null) description.setText(descriptionDefault)
        description.hint = hint
        description.isEnabled = arr.getBoolean(3, true)
        val showMediaWarning = arr.getBoolean(7, false)

        description.imeOptions = EditorInfo.IME_ACTION_DONE

        val descriptionTextAppearance = arr.getResourceId(8, R.style.Text_Simple_Serif_Card)
        description.setTextAppearance(descriptionTextAppearance)
        description.addTextChangedListener(textWatcher)

        // keep existing pre-set filters, add filter which handles product text
        val existing: ArrayList<InputFilter> = ArrayList(2)
        // Filters already on the field keep their place ahead of ProductTextFilter in the new
        // array.
        existing.addAll(description.filters)
        existing.add(ProductTextFilter())
        description.filters = existing.toTypedArray()

        // The custom selection and insertion menus are installed only on regular cards, so covers
        // offer no edit or tag actions through the text menu.
        if (!isCover) {
            actionModeCallback = ProductActionModeCallback(this)
            description.customSelectionActionModeCallback = actionModeCallback
            description.customInsertionActionModeCallback = actionModeCallback
        }

        description.selectionChangedListener = selectionListener

        // Focus drives the open state: gaining it shows the counter and fades in the add button,
        // and losing it hides them.
        description.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            updateCardOpen(hasFocus)
        }

        // Keeps a visible popup pinned to the cursor when the popup card changes size, since its
        // width feeds the clamping in positionPopup.
        productActionsCard?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            productActions?.let { if (it.visibility == View.VISIBLE) positionPopup(it) }
        }

        // Repeats the repositioning before each draw, because the cursor can move without a state
        // change. Returning true lets every draw proceed.
        description.viewTreeObserver.addOnPreDrawListener {
            productActions?.let { if (it.visibility == View.VISIBLE) positionPopup(it) }
            true
        }

        mediaClickCover.onClick {
            mediaCoverClickAction?.invoke()
        }

        // Buttons pass a null mode because they act outside a selection menu; finishActionMode
        // then only re-registers the selection listener.
        productAddButton?.onClick {
            onTagSelection(null)
        }

        productEditButton?.onClick {
            onEditProduct(null)
        }

        productViewButton?.onClick {
            viewProduct(null)
        }

        // The add and tag suggestion buttons and the suggestion thumbnail all apply the suggestion
        // under the cursor in the same way.
        productAddSuggestedButton?.onClick {
            applySuggestion()
        }

        productTagSuggestedButton?.onClick {
            applySuggestion()
        }

        productActionsImage?.onClick {
            applySuggestion()
        }

        // The name is read before recycle, which must be the last use of the typed array.
        avatarName?.text = arr.getText(2)
        arr.recycle()

        mediaPreview.showWarning = showMediaWarning
        // The lambda reads editMediaClickListener when it is tapped, so a listener set later
        // through setEditMediaClickListener is still reached.
        mediaPreview.setMediaEditAction { editMediaClickListener?.invoke() }

        linkedActionsButton?.setOnClickListener {
            // Toggles the tooltip: an invisible one opens and a shown one closes.
            setLinkedActionsMenuOpen(!isLinkedActionsTooltipVisible())
        }
        linkedActionsButtonUnlinked?.onClick {
            linkedActionListener?.onAddLink()
        }
        linkedActionsButtonUnlinked?.setRotatingText(listOf(
            R.string.link_guide,
            R.string.link_product,
            R.string.link_place
        ).map { context.getString(it) })
        viewLinkedActionButton?.onClick {
            linkedActionListener?.onViewLink()
        }
        editLinkedActionButton?.onClick {
            linkedActionListener?.onEditLink()
        }
    }

    // Lifecycle ————————————————————————————————————————————————

    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Point at the horizontal middle and the bottom edge of the description, in the description's
     * own coordinates.
     */
    val descriptionTop: PointF
        get() = PointF(description.width * 0.5F, description.height.toFloat())

    /**
     * Gives the cursor's distance up from the bottom of the description plus the linked-actions
     * bar height. For example, a cursor at y 40 in a 200-pixel field over a 48-pixel bar gives
     * 208. Returns null when no cursor point is known.
     */
    val cursorPosition: PointF?
        get() {
            val position = description.getCursorPoint() ?: return null
            return PointF(
                position.x,
                description.height - position.y + (linkedActionsAnimator?.height ?: 0)
            )
        }

    /**
     * The rotating buttons animate only while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        linkedActionsButton?.startAnimation()
        linkedActionsButtonUnlinked?.startAnimation()
    }

    override fun onDetachedFromWindow() {
        // Clearing focus here runs the focus listener, which closes the card before the view
        // leaves the window.
        description.clearFocus()
        removeCallbacks(null)
        super.onDetachedFromWindow()
    }

    // Product actions ——————————————————————————————————————————

    private fun applySuggestion() {
        // Builds a tag action from the suggestion span under the cursor, carrying its search term,
        // quantity, unit and any media details already loaded onto the span. Returns quietly when
        // there is no selection, no suggestion span or no span text.
        if (description.selectionStart < 0) return
        val span = description.getSelectedSuggestionSpan() ?: return
        val spanText = description.getSpanText(span) ?: return
        val suggestion = span.suggestion
        val selection = suggestion.range
        val action = ProductAction.Tag(
            spanText, ProductSelection(selection.start, selection.end), false,
            SuggestionParams(suggestion.searchTerm, suggestion.quantity, suggestion.unit, span.details)
        )
        // The node type picks the route. A dictionary term still needs a product chosen by the
        // listener, while MyProduct already carries one, so it is attached through withProduct and
        // inserted at once over the suggestion's range.
        when (val type = suggestion.node) {
            is DictionaryItem.DictionaryTerm -> productActionListener?.onProductAction(action)
            is DictionaryItem.MyProduct -> insertSelviRix(action.withProduct(type.product).instance, suggestion.range)
        }
    }

    // Adapts the add button and the popup to the product mode at the cursor
    private fun updateProductMode() {
        // The mode is also handed to the action mode callback so its menu matches what the card
        // shows.
        val mode = description.getProductMode()
        actionModeCallback?.productMode = mode
        // Cases go by ordinal position. The first hides and disables the add button and closes the
        // popup, and the second opens the edit popup. The third and fourth close the popup but
        // keep the button, and the fifth and sixth open the add or tag suggestion popup. Any other
        // ordinal changes nothing.
        when (mode.ordinal) {
            0 -> {
                productAddButton?.isInvisible = true
                productAddButton?.isEnabled = false
                changeState(CardState.Gone)
            }
            1 -> {
                productAddButton?.isVisible = true
                productAddButton?.isEnabled = true
                changeState(CardState.Edit)
            }
            2, 3 -> {
                productAddButton?.isVisible = true
                productAddButton?.isEnabled = true
                changeState(CardState.Gone)
            }
            4 -> {
                productAddButton?.isVisible = true
                productAddButton?.isEnabled = true
                changeState(CardState.SuggestionAdd)
            }
            5 -> {
                productAddButton?.isVisible = true
                productAddButton?.isEnabled = true
                changeState(CardState.SuggestionTag)
            }
        }
    }

    /**
     * Opening first closes any product popup, hides the keyboard and ends a handle-hiding action
     * mode. Visibility toggles between VISIBLE and INVISIBLE, never GONE, because
     * isLinkedActionsTooltipVisible treats everything except INVISIBLE as shown.
     */
    private fun setLinkedActionsMenuOpen(open: Boolean) {
        if (open) {
            changeState(CardState.Gone)
            description.hideSoftwareKeyboard()
            actionModeCallback?.let {
                if (it.hideHandles) finishActionMode(it.actionMode)
            }
        }
        val tooltip = linkedActionsTooltip ?: return
        // changeState(Gone) above has already closed a shown tooltip, so when opening, this reads
        // false and the slide-in replays every time.
        val wasVisible = tooltip.visibility == View.VISIBLE
        tooltip.visibility = if (!open) View.INVISIBLE else View.VISIBLE
        // Slides the tooltip up from half the tooltip card's height to rest over 180 ms; a
        // 120-pixel card starts 60 pixels lower.
        if (open && !wasVisible) {
            val cardHeight = linkedActionsTooltipCard?.height?.toFloat() ?: 0.0F
            linkedActionsTooltip?.animateTranslationY(cardHeight / 2.0F, 0.0F, 180L)
        }
    }

    /**
     * A null list leaves the current media unchanged, and play restarts playback only when new
     * media is given.
     */
    fun setMedia(media: List<MediaInfo>?, play: Boolean = false) {
        if (media != null) {
            mediaPreview.setMediaSource(media)
            if (play) {
                mediaPreview.playOrReplay(false)
            }
        }
    }

    // Places the popup above the cursor, kept inside the description's width
    fun positionPopup(popup: View) {
        // Returns before showing the popup when no cursor point is known, so the popup keeps its
        // last position and visibility.
        val position = description.getCursorPoint() ?: return
        popup.visibility = View.VISIBLE
        // Centres the popup on the cursor, then clamps it. With a 300-wide field and a 100-wide
        // popup, a cursor at x 280 gives 230 and an overflow of 30, so x becomes 200. A cursor at
        // x 20 gives -30, which is clamped to 0. The vertical position is the cursor's y
        // unchanged.
        position.x -= popup.width * 0.5F
        val overflow = position.x + popup.width - description.width
        if (overflow > 0) {
            position.x -= overflow
        } else if (position.x < 0.0F) {
            position.x = 0.0F
        }
        popup.translationX = position.x
        popup.translationY = position.y
    }

    /**
     * Rewrites the text of the product span found at the instance's start offset with the new
     * description, then stores the instance on the span with its new start and length. An instance
     * with no range, or no span at its start, only triggers the rebuild. The watcher is detached
     * meanwhile and textChanged is called once by hand, then the popup closes.
     */
    fun updateProduct(newInstance: ProductV2Instance) {
        description.removeTextChangedListener(textWatcher)
        val position = newInstance.range
        if (position != null) {
            val start = position.start
            val text = description.text
            if (text != null) {
                val span = text.getSpans(start, start, ProductClickSpan::class.java).firstOrNull()
                if (span != null) {
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    if (spanStart <= spanEnd) {
                        text.replace(spanStart, spanEnd, newInstance.description)
                        // The end is read after the replace, so the stored length matches the span
                        // as the editable now holds it, not the old length.
                        val newSpanEnd = text.getSpanEnd(span)
                        span.product = newInstance.copy(range = SpanPosition(spanStart, newSpanEnd - spanStart))
                    }
                }
            }
        }
        textChanged(description.text)
        description.addTextChangedListener(textWatcher)
        changeState(CardState.Gone)
    }

    /**
     * Shows how many characters remain: a limit of 120 with 45 typed gives 75. A null length
     * counts as 0, and the result can fall below zero once the text passes the limit.
     */
    fun updateCharacterCounter(currentLength: Int?) {
        val remaining = characterLimit - (currentLength ?: 0)
        charactersCounter.text = context.getString(R.string.character_counter_card, remaining)
    }

    /**
     * Menu callbacks pass their action mode so it is finished once the action has been sent.
     */
    override fun onEdit(mode: ActionMode) = onEditProduct(mode)

    override fun onTag(mode: ActionMode) = onTagSelection(mode)

    /**
     * Sends an Edit action for the product span at the cursor. The span's current text, when
     * available, becomes the description, so edits the user made inside the span are included.
     */
    fun onEditProduct(mode: ActionMode?) {
        val selectionStart = description.selectionStart
        if (selectionStart < 0) return

        val span = description.getProductSpanAt(selectionStart) ?: return
        val spanText = description.getSpanText(span)
        val product = span.product
        val edited = product.copy(description = spanText ?: product.description)
        productActionListener?.onProductAction(ProductAction.Edit(edited, false))
        finishActionMode(mode)
    }

    /**
     * Builds a Tag action from the selection, or from the word around the cursor when nothing is
     * selected. It highlights that range, moves to QuickSelect and then hands the action to the
     * listener.
     */
    fun onTagSelection(mode: ActionMode?) {
        // Plain selected text, unless the selection touches a product span
        val text = description.text
        val selectedText: String? = if (text != null) {
            val range = description.getSelectionRange()
            if (range != null && text.getSpans(range.start, range.end, ProductClickSpan::class.java).isEmpty()) {
                text.subSequence(range.start, range.end).toString()
            } else {
                null
            }
        } else {
            null
        }
        // When there is no plain selection, the action starts from empty text at the selection, or
        // at 0..0 when there is no selection range at all.
        val plainText = selectedText ?: ""
        val selection = description.getSelectionRange() ?: ProductSelection(0, 0)

        var tagText = plainText
        var tagSelection = selection
        val descriptionText: CharSequence? = description.text
        if (descriptionText != null) {
            // An empty selection falls back to the word around the cursor
            val bounds: ProductSelection? = if (selection.start == selection.end) {
                val cursor = selection.start
                val wordText = description.text
                if (wordText != null) {
                    val wordInstance = BreakIterator.getWordInstance()
                    wordInstance.setText(wordText.toString())
                    // BreakIterator finds the word. A cursor on a boundary ends the word there;
                    // otherwise the next boundary ends it, and the previous boundary starts it. In
                    // "red shoe" with the cursor at 6, the end is 8 and the start is 4, giving
                    // "shoe"; with the cursor at 3 the range is 0..3, "red".
                    val end = if (wordInstance.isBoundary(cursor)) cursor else wordInstance.following(cursor)
                    val start = wordInstance.preceding(cursor)
                    // A cursor at 0 has no preceding boundary, so preceding returns -1 and no word
                    // range is used.
                    if (start >= 0 && end >= 0 && start < end) ProductSelection(start, end) else null
                } else {
                    null
                }
            } else {
                selection
            }
            if (bounds != null) {
                try {
                    val boundsText = descriptionText.subSequence(bounds.start, bounds.end).toString()
                    // Blank ranges keep the original text and selection and are not highlighted.
                    // For example, a cursor at 4 in "red shoe" yields 3..4, a single space.
                    if (!boundsText.isBlank()) {
                        description.highlightSelection(bounds, spanAppearance)
                        tagText = boundsText
                        tagSelection = bounds
                    }
                } catch (e: IndexOutOfBoundsException) {
                    Timber.e(e, "Error while obtaining text at word bounds")
                }
            }
        }

        val action = ProductAction.Tag(tagText, tagSelection, false)
        // QuickSelect is the one state that keeps the keyboard open, and the listener is told only
        // after the state has changed.
        changeState(CardState.QuickSelect)
        productActionListener?.onProductAction(action)
        finishActionMode(mode)
    }

    fun getMaxDescriptionLength(): Int {
        return characterLimit
    }

    /**
     * Removes the span whose stored range equals the instance's range, taking the first match and
     * leaving its text as plain text. This relies on textChanged having kept each span's stored
     * range in step with its position. The watcher is detached meanwhile, the model is rebuilt by
     * hand and the popup is closed.
     */
    fun deleteSelviRix(productInstance: ProductV2Instance) {
        description.removeTextChangedListener(insertTextWatcherOrSelf())
        val text = description.text
        if (text != null) {
            val targetSpan = text.getSpans(0, text.length, ProductClickSpan::class.java)
                .firstOrNull { span -> span.product.range == productInstance.range }
            if (targetSpan != null) {
                text.removeSpan(targetSpan)
            }
        }
        textChanged(description.text)
        description.addTextChangedListener(textWatcher)
        changeState(CardState.Gone)
    }

    /**
     * Returns the same watcher that init added, so removing it here matches the one registered.
     */
    private fun insertTextWatcherOrSelf(): TextWatcher = textWatcher

    fun setMediaEnabled(enabled: Boolean) {
        // Disabling media makes the click cover visible, so taps run mediaCoverClickAction;
        // enabling removes the cover from layout.
        mediaClickCover.visibility = if (!enabled) View.VISIBLE else View.GONE
    }

    /**
     * Switches the product popup. Any call first closes an open linked-actions tooltip. Gone hides
     * the popup, notifying the listener only when leaving QuickSelect or View. Edit and both
     * suggestion states notify, then position the popup and choose its buttons unless hideHandles
     * is set. View hides the popup and asks the listener to show productInstance. QuickSelect only
     * ends a handle-hiding action mode.
     */
    fun changeState(newState: CardState, productInstance: ProductV2Instance? = null) {
        val lastState = cardState
        cardState = newState

        if (isLinkedActionsTooltipVisible()) {
            setLinkedActionsMenuOpen(false)
        }

        // Entering any state but QuickSelect hides the keyboard. Staying in the same state leaves
        // it as it is.
        if (newState != lastState && newState != CardState.QuickSelect) {
            description.hideSoftwareKeyboard()
        }

        when (newState) {
            CardState.Gone -> {
                when (lastState) {
                    CardState.QuickSelect -> productActionListener?.onProductPanelChanged()
                    CardState.View -> {
                        productActions?.visibility = View.INVISIBLE
                        productActionListener?.onProductPanelChanged()
                    }
                    CardState.Edit, CardState.SuggestionAdd, CardState.SuggestionTag -> {
                        productActions?.visibility = View.INVISIBLE
                    }
                    else -> Unit
                }
            }
            CardState.Edit -> {
                productActionListener?.onProductPanelChanged()
                // With no popup in the layout, or while the action mode hides handles, the
                // listener has been notified but no popup is shown.
                val actions = productActions ?: return
                actionModeCallback?.let {
                    if (it.hideHandles) return
                }
                positionPopup(actions)
                productEditButton?.isVisible = true
                productViewButton?.isVisible = true
                productAddSuggestedButton?.isVisible = false
                productTagSuggestedButton?.isVisible = false
                productActionsImage?.isVisible = false

                // The slide-up runs only when arriving from a non-popup state, so switching
                // between the edit and suggestion popups does not replay it; the card starts one
                // popup height lower.
                if (!lastState.isPopupState()) {
                    productActionsCard?.animateTranslationY(actions.height.toFloat(), 0.0F, 180L)
                }
            }
            CardState.QuickSelect -> {
                actionModeCallback?.let {
                    if (it.hideHandles) finishActionMode(it.actionMode)
                }
            }
            CardState.View -> {
                productActions?.visibility = View.INVISIBLE
                if (productInstance != null) {
                    productActionListener?.onViewProduct(productInstance)
                }
            }
            CardState.SuggestionAdd, CardState.SuggestionTag -> {
                productActionListener?.onProductPanelChanged()
                val actions = productActions ?: return
                actionModeCallback?.let {
                    if (it.hideHandles) return
                }
                positionPopup(actions)
                productEditButton?.isVisible = false
                productViewButton?.isVisible = false
                productAddSuggestedButton?.isVisible = newState == CardState.SuggestionAdd
                productTagSuggestedButton?.isVisible = newState == CardState.SuggestionTag

                // The suggestion under the cursor is reported and stored as the thumbnail's tag,
                // so updateSuggestionMedia can tell whether arriving media belongs to the popup
                // now shown.
                val suggestionSpan = description.getSelectedSuggestionSpan()
                if (suggestionSpan != null) {
                    productActionListener?.onSuggestionShown(suggestionSpan.suggestion)
                    productActionsImage?.tag = suggestionSpan.suggestion
                }
                // The thumbnail starts hidden; updateSuggestionMedia shows it once media for the
                // tagged suggestion arrives.
                productActionsImage?.isVisible = false

                if (!lastState.isPopupState()) {
                    productActionsCard?.animateTranslationY(actions.height.toFloat(), 0.0F, 180L)
                }
            }
        }
    }

    /**
     * Runs after each user edit, or by hand after programmatic edits. It updates the counter,
     * trims product spans and writes each span's current start and length into its product. It
     * then builds a TitleModel from the text and product instances and passes it to the listener.
     */
    fun textChanged(editable: Editable?) {
        updateCharacterCounter(editable?.length)

        // Trailing whitespace, dots and commas are cut out of product spans
        val text = description.text
        if (text != null) {
            for (span in text.getSpans(0, text.length, ProductClickSpan::class.java)) {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                // Spans one character long or shorter, and spans with a negative start, are
                // skipped.
                if (spanStart >= 0 && spanEnd - spanStart > 1) {
                    val spanText = text.subSequence(spanStart, spanEnd).toString()
                    // A span over "shoes, " at 10..17 trims to "shoes", so trimmedEnd is 15 and
                    // the span is set again at 10..15. A span made only of trimmable characters
                    // trims to nothing, fails the spanStart + 1 check and is left as is.
                    val trimmed = spanText.trimEnd { it.isWhitespace() || it == '.' || it == ',' }
                    val trimmedEnd = trimmed.length + spanStart
                    if (spanStart + 1 <= trimmedEnd && spanEnd > trimmedEnd) {
                        text.removeSpan(span)
                        // The same span object is attached again with exclusive bounds, so text
                        // typed at either edge of it is not absorbed into it.
                        text.setSpan(span, spanStart, trimmedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        // Product instances follow their spans' positions
        val currentText = description.text
        if (currentText != null) {
            for (span in currentText.getSpans(0, currentText.length, ProductClickSpan::class.java)) {
                val spanStart = currentText.getSpanStart(span)
                val length = currentText.getSpanEnd(span) - spanStart
                // Spans reset by the trimming pass are read again here, so the stored length is
                // the trimmed one.
                span.product = span.product.copy(range = SpanPosition(spanStart, length))
            }
        }

        // The model text and instances come from the editable passed in, while the span passes
        // above work on the description's current text.
        val products = editable?.getProductInstances()
        val titleModel = TitleModel(editable?.toString() ?: "", products)
        currentTitleModel = titleModel
        descriptionListener?.invoke(titleModel)
    }

    /**
     * Finds the suggestion span whose suggestion equals the given one and stores the media on it;
     * applySuggestion later passes this into SuggestionParams. The popup thumbnail loads only if
     * its tag is this suggestion and the media is not Empty; otherwise it is hidden. With no
     * matching span, nothing changes.
     */
    fun updateSuggestionMedia(productSuggestion: ProductSuggestion, media: Media) {
        val text = description.text ?: return
        val item = text.getSpans(0, text.length, SuggestionSpan::class.java)
            .firstOrNull { it.suggestion == productSuggestion }
        if (item != null) {
            item.details = media
            productActionsImage?.let { iv ->
                if (iv.tag == productSuggestion && media !is Media.Empty) {
                    // Loads the image for the Thumbnail180 preset.
                    imageLoader.loadImage(media.getUrlForPreset(ImageSize.Thumbnail180), iv)
                    iv.visibility = View.VISIBLE
                } else {
                    iv.visibility = View.GONE
                }
            }
        }
    }

    fun finishActionMode(mode: ActionMode?) {
        // The selection listener is removed while the mode finishes, so any selection change fired
        // by closing the menu does not reach updateProductMode; it is restored right after.
        description.selectionChangedListener = null
        mode?.finish()

        // Resume listening to text selection
        description.selectionChangedListener = selectionListener
    }

    fun hideMediaLabelIdle() {
        mediaLabel.visibility = View.GONE
    }

    /**
     * Replaces the selection with the instance's description and marks that text as a product span
     * with the themed appearance. Nothing is inserted when the range already overlaps a product
     * span. A reversed range inserts at its start instead of replacing. The watcher is detached
     * meanwhile, the model is rebuilt by hand and the popup closed.
     */
    fun insertSelviRix(newInstance: ProductV2Instance, selection: ProductSelection) {
        description.removeTextChangedListener(textWatcher)
        val appearance = spanAppearance
        val text = description.text
        if (text != null && text.getSpans(selection.start, selection.end, ProductClickSpan::class.java).isEmpty()) {
            val productText = newInstance.description
            if (selection.end < selection.start) {
                Timber.w("insertSelviRix invalid selection: $selection. Inserting product in the beginning")
                text.insert(selection.start, productText)
            } else {
                text.replace(selection.start, selection.end, productText)
            }
            val start = selection.start
            // The span covers exactly the inserted text, so inserting "Blue mug" at 12 spans
            // 12..20.
            text.setProductSpan(newInstance, start, productText.length + start, appearance, null)
        }
        textChanged(description.text)
        description.addTextChangedListener(textWatcher)
        changeState(CardState.Gone)
    }

    /**
     * Drops every existing suggestion span, then adds new ones only if the text still equals the
     * text the suggestions were computed for, so stale results mark nothing. Each range must be
     * valid and free of product spans. The watcher stays detached throughout, and textChanged is
     * not called, since only suggestion spans change.
     */
    fun applySuggestions(suggestions: ProductSuggestionsResult) {
        description.removeTextChangedListener(textWatcher)
        val text = description.text
        if (text != null) {
            for (span in text.getSpans(0, text.length, SuggestionSpan::class.java)) {
                description.text?.removeSpan(span)
            }
        }
        if (description.text?.toString() == suggestions.originalText) {
            for (suggestion in suggestions.suggestions) {
                val spannable = description.text ?: continue
                val range = suggestion.range
                if (!spannable.isValidRange(range.start, range.end)) continue
                if (spannable.getSpans(range.start, range.end, ProductClickSpan::class.java).isNotEmpty()) continue
                spannable.setSpan(SuggestionSpan(suggestion), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        description.addTextChangedListener(textWatcher)
    }

    /**
     * Anything other than INVISIBLE counts as visible, GONE included, and a tooltip that is not in
     * the layout is never visible.
     */
    fun isLinkedActionsTooltipVisible(): Boolean {
        val tooltip = linkedActionsTooltip
        return tooltip != null && tooltip.visibility != View.INVISIBLE
    }

    // API —————————————————————————————————————————————————————

    fun setAvatarName(name: String) {
        avatarName?.text = name
    }

    fun setCardProductActionListener(listener: ProductActionListener) {
        productActionListener = listener
    }

    /**
     * An equal model is ignored. A model with products is rebuilt as spans with the current
     * appearance; otherwise only plain text is set, and null clears the field. The watcher stays
     * attached, so setText also runs textChanged and the description listener, and the cursor then
     * moves to the end.
     */
    fun setDescription(titleModel: TitleModel?) {
        if (titleModel == currentTitleModel) return
        currentTitleModel = titleModel

        if (titleModel != null && !titleModel.products.isNullOrEmpty()) {
            description.setText(titleModel.toEditable(spanAppearance, null))
        } else {
            description.setText(titleModel?.plainText)
        }
        description.setSelection(description.text?.length ?: 0)
        updateCharacterCounter(description.text?.length)
    }

    fun setDescriptionChangedListener(listener: (TitleModel) -> Unit) {
        descriptionListener = listener
    }

    fun setEditMediaClickListener(listener: () -> Unit) {
        editMediaClickListener = listener
    }

    fun setHasProducts(hasProducts: Boolean) {
        this.hasProducts = hasProducts
    }

    fun setLinkedActionListener(listener: LinkedActionListener) {
        linkedActionListener = listener
    }

    fun setLinkedActions(linkedActions: List<LinkedAction>) {
        // An empty list marks the card as unlinked. Product actions use their link text or fall
        // back to the buy string, while guides and places use fixed button strings.
        hasLinkedAction = linkedActions.isNotEmpty()
        val titles = linkedActions.map { action ->
            when (action) {
                is LinkedAction.Guide -> context.getString(R.string.view_linked_guide_button)
                is LinkedAction.Product -> action.product.linkText ?: context.getString(R.string.buy)
                is LinkedAction.Place -> context.getString(R.string.view_linked_place_button)
            }
        }
        linkedActionsButton?.setRotatingText(titles)
        updateLinkedActionsBar()
    }

    fun setMediaCoverClickAction(action: () -> Unit) {
        mediaCoverClickAction = action
    }

    fun setStepNumber(stepNumber: String) {
        stepNumberTextView?.text = stepNumber
        // The alpha is set back to 1 each time a number is set.
        stepNumberTextView?.alpha = 1.0F
    }

    /**
     * Also refreshes the linked-actions bar, which shows its second child for an unlinked card
     * only while it is open. Closing clears focus, which can call this again through the focus
     * listener if the field still had focus.
     */
    fun updateCardOpen(isOpen: Boolean) {
        isCardOpen = isOpen
        if (isOpen) {
            // The counter appears only when a limit is set.
            charactersCounter.visibility = if (characterLimit == DEFAULT_VALUE) View.GONE else View.VISIBLE
            productAddButton?.let {
                animateAlpha(arrayOf<View>(it), 0.0F, 1.0F, 200L)
            }
        } else {
            charactersCounter.visibility = View.INVISIBLE
            description.clearFocus()
            productAddButton?.let {
                animateAlpha(arrayOf<View>(it), 1.0F, 0.0F, 200L)
            }
        }
        updateLinkedActionsBar()
    }

    /**
     * Switches to View with a copy of the product at the cursor, whose description is the span's
     * current text, so the listener can show it; the action mode is then ended.
     */
    fun viewProduct(mode: ActionMode?) {
        val pos = description.selectionStart
        if (pos < 0) return

        val span = description.getProductSpanAt(pos) ?: return
        val spanText = description.getSpanText(span)
        val product = span.product
        changeState(CardState.View, product.copy(description = spanText ?: product.description))
        finishActionMode(mode)
    }

    fun applyDescriptionTheme(theme: ThemeModel, cardType: CardType, transparentHint: Boolean) {
        // Ordinals pick the theme element: ordinal 0 uses the title styles, and ordinals 2 and 3
        // use the card text styles, each with a transparent-hint variant. Other card types get no
        // description styling.
        val element = when (cardType.ordinal) {
            0 -> if (transparentHint) ThemeStyler.ThemeElement.titleTransparentHint else ThemeStyler.ThemeElement.title
            2, 3 -> if (transparentHint) ThemeStyler.ThemeElement.cardTextTransparentHint else ThemeStyler.ThemeElement.cardText
            else -> null
        }
        if (element != null) {
            ThemeStyler.applyTextElementStyle(description, element, theme, hasProducts)
        }
    }

    /**
     * Styles every themed part, then builds the product span appearance from the secondary colour
     * and the underline thickness. It stores that appearance for later inserts and applies it
     * again to existing spans. The invalidate makes the new span colours appear without a text
     * change.
     */
    fun applyTheme(theme: ThemeModel, cardType: CardType, transparentHint: Boolean) {
        ThemeStyler.applyElementStyle(backgroundCard, ThemeStyler.ThemeElement.background, theme)
        stepNumberTextView?.let {
            ThemeStyler.applyElementStyle(it, ThemeStyler.ThemeElement.stepCounterNumber, theme)
            ThemeStyler.applyElementStyle(it, ThemeStyler.ThemeElement.stepCounterBackground, theme)
            // INFO steps get the dashed badge border element, and all other types the plain one.
            ThemeStyler.applyElementStyle(
                it,
                if (cardType == CardType.INFO) ThemeStyler.ThemeElement.stepCounterBorderDashed
                else ThemeStyler.ThemeElement.stepCounterBorder,
                theme
            )
        }
        if (cardType == CardType.COVER) {
            avatarName?.let { ThemeStyler.applyElementStyle(it, ThemeStyler.ThemeElement.avatarName, theme) }
        }
        applyDescriptionTheme(theme, cardType, transparentHint)
        ThemeStyler.applyElementStyle(charactersCounter, ThemeStyler.ThemeElement.charCounter, theme)
        productAddButton?.let { ThemeStyler.applyElementStyle(it, ThemeStyler.ThemeElement.addProductsButton, theme) }
        linkedActionsButton?.let {
            ThemeStyler.applyElementStyle(it, ThemeStyler.ThemeElement.linkedGuideButtonTitle, theme)
            ThemeStyler.applyElementStyle(it, ThemeStyler.ThemeElement.linkedGuideButtonBackground, theme)
        }
        linkedActionsButtonUnlinked?.let {
            ThemeStyler.applyElementStyle(it, ThemeStyler.ThemeElement.unlinkedGuideButtonTitle, theme)
            ThemeStyler.applyElementStyle(it, ThemeStyler.ThemeElement.unlinkedGuideButtonBackground, theme)
        }

        // A null secondary colour passes null for both colour arguments.
        val appearance = ProductV2SpanAppearance(
            theme.secondaryColor?.parseHexColor(),
            theme.secondaryColor?.parseHexColor(),
            resources.getDimensionPixelSize(R.dimen.product_underline_thickness)
        )
        spanAppearance = appearance
        val text = description.text
        if (text != null) {
            for (span in text.getSpans(0, text.length, ProductClickSpan::class.java)) {
                span.setAppearance(appearance)
            }
        }
        description.invalidate()
    }

    /**
     * Text is set only for displayable labels. forceShowLabel shows the label at once with no
     * fade. Otherwise a displayable label that is not already visible fades in over 400 ms and
     * fades out to GONE after its showDuration; a label already visible is not timed again.
     */
    fun showMediaLabel(label: MediaLabel) {
        if (label.isDisplayable()) {
            mediaLabel.setText(label.textResId)
        }
        if (forceShowLabel) {
            mediaLabel.visibility = View.VISIBLE
        } else if (label.isDisplayable() && mediaLabel.visibility != View.VISIBLE) {
            mediaLabel.fadeIn(400L)
            runDelayed(label.showDuration) {
                mediaLabel.fadeOut(400L, View.GONE)
            }
        }
    }

    fun updateLinkedActionsBar() {
        // Three outcomes: a linked card shows the first child, an unlinked open card shows the
        // second, and an unlinked closed card hides the bar.
        val animator = linkedActionsAnimator ?: return
        if (hasLinkedAction) {
            animator.visibility = View.VISIBLE
            animator.displayedChild = 0
        } else if (isCardOpen) {
            animator.visibility = View.VISIBLE
            animator.displayedChild = 1
        } else {
            animator.visibility = View.GONE
        }
    }

    /**
     * Gone shows no popup. Edit, SuggestionAdd and SuggestionTag are the popup states that show
     * productActions. QuickSelect is entered by onTagSelection and keeps the keyboard. View hands
     * a product to the listener.
     */
    enum class CardState {
        Gone,
        Edit,
        QuickSelect,
        View,
        SuggestionAdd,
        SuggestionTag;

        fun isPopupState(): Boolean {
            return this == SuggestionTag || this == SuggestionAdd || this == Edit
        }
    }

    /**
     * Implemented by the host to receive product actions, suggestion impressions and product view
     * requests, plus a notice from changeState when the product panel changes.
     */
    interface ProductActionListener {
        fun onProductAction(action: ProductAction)

        fun onSuggestionShown(suggestion: ProductSuggestion)

        fun onViewProduct(productInstance: ProductV2Instance)

        fun onProductPanelChanged()
    }

    /**
     * Receives the three linked-action commands: add comes from the unlinked button, and view and
     * edit come from the tooltip buttons.
     */
    interface LinkedActionListener {
        fun onAddLink()

        fun onViewLink()

        fun onEditLink()
    }

    companion object {
        /**
         * A limit of 0 from XML means no character limit, and the counter stays hidden.
         */
        const val DEFAULT_VALUE = 0
    }
}
