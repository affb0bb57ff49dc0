/*
 * Shows a guide being edited as a list of cards: a cover card, numbered step or info cards, a
 * products card and, when the list is not empty, a trailing card with add buttons. Card models
 * come from the inherited items list, and each model's class and step type pick the holder and
 * layout. Binding copies model data into the views and routes user edits to GuideCreateListener,
 * sometimes writing changes straight back into items. The current guideState decides whether a
 * card closes on tap and how its theme is applied. Partial updates use payload binds that refresh
 * the step number or stop playback without a full rebind.
 */
package app.guide.create2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.config.remote.ThemeColorsDefaults
import app.glide.ImageLoader
import app.guide.create.MediaPreviewAdapter
import app.guide.model.LinkTarget
import app.guide.model2.GuideCreateCardModel
import app.guide.model2.GuideCreateProductsV2Model
import app.guide.model2.Step
import app.guide.model2.TitleModel
import app.guide.products.MediaInput
import app.guide.products.ProductListAdapter
import app.selredex.entity.LocalProductV2InstanceEntity
import app.valrivel.model.ProductSuggestion
import app.valrivel.model.ProductV2Instance
import app.prefs.AppPrefs
import app.progress.ThemeStyler
import app.ui.binding.ItemGuideCreateProductsV2CardBinding
import app.util.ViewUtils
import app.util.onKeyboardVisibilityChanged
import app.util.setPressAnimation
import app.util.setVisible
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.feature.profile.UserProfileActivity
import com.valrivel.widget.AddMediaCardView
import com.valrivel.widget.FullViewClickLayout
import com.valrivel.widget.MediaPreview
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Owns no list storage of its own; items and recyclerView come from MediaPreviewAdapter, and all
 * editing decisions go to the listener.
 */
class GuideAdapter(val listener: GuideCreateListener) :
    MediaPreviewAdapter(), KoinComponent {

    /**
     * Resolved lazily through Koin, but the linkGuideEnabled initializer reads it during
     * construction, so Koin must be started before the adapter is built.
     */
    val featureFlags: ThemeColorsDefaults by inject()
    val sessionUser: AppPrefs by inject()
    val imageLoader: ImageLoader by inject()

    /**
     * Read once per adapter from remote config; later config changes are not picked up.
     */
    var linkGuideEnabled = featureFlags.remoteConfigManager.getBoolean("enable_link_guide")
    /**
     * Used only in onCreateViewHolder, so changing it affects holders created afterwards, not ones
     * already made.
     */
    var interactive = true
    /**
     * Empty turns off tap-to-close on all cards and Styles changes theme application; changes show
     * up on the next bind or attach.
     */
    var guideState: BackStackEvent = BackStackEvent.Empty
    /**
     * Subtracted from adapter positions of step cards, matching a cover card at position 0.
     */
    val itemOffset = 1

    init {
        // Must run before any observer registers with the adapter, which is why it is in init.
        setHasStableIds(true)
        sessionUser.user?.let {
            // The admin flag can only turn the feature on; a null user keeps the remote value.
            linkGuideEnabled = linkGuideEnabled or it.isAdmin
        }
    }

    // one extra trailing item for the "add cards" card
    override fun getItemCount(): Int {
        // An empty list gives 0, so the add card only appears with at least one card; 3 items give
        // 4, with the add card at position 3.
        return if (items.size == 0) 0 else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Checked before indexing items, since position items.size has no model behind it.
        if (position == items.size) {
            return TYPE_ADD
        } else {
            val item = items[position]
            return when (item) {
                is GuideCreateCardModel -> when (item.card.type) {
                    // STEP and INFO share one layout and differ only in bindStepNumber; any other
                    // step type or model class throws.
                    Step.StepType.COVER -> TYPE_COVER
                    Step.StepType.STEP,
                    Step.StepType.INFO -> TYPE_STEP
                    else -> throw IllegalStateException("Invalid step type")
                }

                is GuideCreateProductsV2Model -> TYPE_PRODUCTS

                else -> throw IllegalStateException("Invalid step type")
            }
        }
    }

    override fun getPreview(position: Int): MediaPreview? {
        // Uses layout position and returns null when no holder is laid out there or its layout has
        // no preview, as for the products and add cards.
        val view = recyclerView.findViewHolderForLayoutPosition(position)
        return view?.itemView?.findViewById<MediaPreview>(R.id.mediaPreview)
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each branch casts items[position] to the class that getItemViewType matched for this
        // holder type.
        when (holder) {
            is NumberedCardHolder -> {
                val item = items[position] as GuideCreateCardModel
                // Step cards are reported with an index shifted by itemOffset, so adapter position
                // 3 gives index 2. The cover card passes -1 instead.
                //handle description change for numbered card; set before binding, so a reused holder's text
                //is reported for this card, not for the card it showed before
                holder.mediaCard.setDescriptionChangedListener { titleModel ->
                    item.title = titleModel
                    // The title is stored on the model before notifying, so a later rebind shows
                    // the edit; the listener gets the raw adapter position, not the offset index.
                    listener.onTitleChanged(item.card, titleModel, position)
                }
                // The third argument only reaches onMediaReady.
                holder.bindCard(position, item, position - itemOffset)
                // Also called alone by the CHANGE_TYPE payload bind.
                holder.bindStepNumber(item)
                // Replaced on each bind so product events go to this holder.
                holder.mediaCard.setCardProductActionListener(AddMediaCardListener(holder))
            }

            is CoverCardHolder -> {
                val item = items[position] as GuideCreateCardModel
                // -1 marks the cover for onMediaReady.
                holder.bindCard(position, item, -1)
            }

            is ProductsCardHolder -> {
                val item = items[position] as GuideCreateProductsV2Model
                // Flips the nested list between shown and hidden; the branches below reset it on
                // every bind.
                ViewUtils.setDebouncedClick(
                    holder.binding.productsToggle,
                    action = { holder.binding.productsRecyclerView.run { setVisible(visibility != View.VISIBLE) } }
                )
                ViewUtils.setPressAnimation(holder.binding.addProductsButtonItemsState)
                // Same callback as the add card's products button.
                holder.binding.addProductsButtonItemsState.setOnClickListener {
                    listener.onPlaceholderClicked()
                }

                // Chooses both the visibility branch and the empty or filled set of theme elements
                // below.
                val emptyProducts = item.products.isEmpty()
                if (emptyProducts) {
                    holder.binding.emptyView.root.visibility = View.VISIBLE
                    holder.binding.emptyView.emptyBody.setText(R.string.empty_products_description_card)
                    holder.binding.emptyView.addProductButton.visibility = View.GONE
                    holder.binding.productsRecyclerView.visibility = View.GONE
                    // Clearing matters because a reused holder may still hold another model's
                    // products.
                    holder.productsAdapter.products.clear()
                    holder.productsAdapter.products.addAll(emptyList())
                    holder.productsAdapter.notifyDataSetChanged()
                } else {
                    holder.binding.productsRecyclerView.visibility = View.VISIBLE
                    holder.binding.emptyView.root.visibility = View.GONE

                    holder.productsAdapter.products.clear()
                    // Copies into the nested adapter's own list, so later changes to item.products
                    // show only after a rebind.
                    holder.productsAdapter.products.addAll(item.products)
                    holder.productsAdapter.notifyDataSetChanged()

                    val recyclerView = holder.binding.productsRecyclerView
                    // Adapter and layout manager are attached once per holder, on its first bind
                    // with products; each holder has its own layout manager, as one cannot serve
                    // two RecyclerViews.
                    if (recyclerView.adapter == null) {
                        recyclerView.adapter = holder.productsAdapter
                    }
                    if (recyclerView.layoutManager == null) {
                        recyclerView.layoutManager =
                            holder.productsLayoutManager
                    }
                }

                val theme = ThemeModel.from(item.theme)
                if (emptyProducts) {
                    // All four elements get restyled in both branches, so a card switching between
                    // empty and filled shows no leftover style.
                    ThemeStyler.applyElementStyle(
                        holder.binding.productsContainer,
                        ThemeStyler.ThemeElement.productsCardBackgroundEmpty,
                        theme
                    )
                    ThemeStyler.applyElementStyle(
                        holder.binding.productsToggle,
                        ThemeStyler.ThemeElement.productToggleEmpty,
                        theme
                    )
                    ThemeStyler.applyElementStyle(
                        holder.binding.addProductText,
                        ThemeStyler.ThemeElement.productTapToAddTextEmpty,
                        theme
                    )
                    ThemeStyler.applyElementStyle(
                        holder.binding.addProductsButtonItemsState,
                        ThemeStyler.ThemeElement.productTapToAddEmpty,
                        theme
                    )

                } else {
                    ThemeStyler.applyElementStyle(
                        holder.binding.productsContainer,
                        ThemeStyler.ThemeElement.productsCardBackground,
                        theme
                    )
                    ThemeStyler.applyElementStyle(
                        holder.binding.productsToggle,
                        ThemeStyler.ThemeElement.productToggle,
                        theme
                    )
                    ThemeStyler.applyElementStyle(
                        holder.binding.addProductText,
                        ThemeStyler.ThemeElement.productTapToAddText,
                        theme
                    )
                    ThemeStyler.applyElementStyle(
                        holder.binding.addProductsButtonItemsState,
                        ThemeStyler.ThemeElement.productTapToAdd,
                        theme
                    )
                }

                // The products card skips bindCard, so it sets its tap-to-close state here.
                holder.setFullViewClickable(guideState !is BackStackEvent.Empty)
            }

            is AddCardsHolder -> {
                // The three buttons only notify the listener; adding cards happens outside the
                // adapter.
                ViewUtils.setDebouncedClick(holder.addProductsView) {
                    listener.onPlaceholderClicked()
                }
                ViewUtils.setDebouncedClick(holder.addStepView) {
                    listener.onAddStepClicked()
                }
                ViewUtils.setDebouncedClick(holder.addInfoView) {
                    listener.onAddInfoClicked()
                }
            }
        }
    }

    /**
     * Serves both STEP and INFO cards.
     */
    inner class NumberedCardHolder(view: View) : BaseCardHolder(view) {
        fun bindStepNumber(item: GuideCreateCardModel) {
            // INFO cards show no number and a dimmed label; alpha is reset for STEP because
            // holders are reused across both types.
            if (item.card.type == Step.StepType.INFO) {
                mediaCard.stepNumberTextView?.text = null
                mediaCard.stepNumberTextView?.alpha = 0.65f
            } else {
                // stepNumber comes from the model, not from the position.
                mediaCard.stepNumberTextView?.alpha = 1f
                mediaCard.setStepNumber(item.stepNumber.toString())
            }
        }
    }

    /**
     * forceShowLabel takes interactive's value at creation, and only cover and step cards track
     * the keyboard.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COVER -> CoverCardHolder(
                ViewUtils.inflate(parent, R.layout.item_guide_create_cover_card)
            ).apply {
                registerLayoutListener()
                mediaCard.forceShowLabel = interactive
            }

            TYPE_STEP -> NumberedCardHolder(
                ViewUtils.inflate(parent, R.layout.item_guide_create_numbered_card)
            ).apply {
                registerLayoutListener()
                mediaCard.forceShowLabel = interactive
            }
            TYPE_PRODUCTS -> ProductsCardHolder(
                ViewUtils.inflate(parent, R.layout.item_guide_create_products_v2_card)
            )

            else -> AddCardsHolder(
                ViewUtils.inflate(parent, R.layout.item_guide_add_cards_card)
            )
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Only holders findable at item positions lose their keyboard listener; holders waiting in
        // the recycled pool are not found.
        items.forEachIndexed { index, _ ->
            val holder: BaseCardHolder? = recyclerView.findViewHolderForAdapterPosition(index) as? BaseCardHolder
            holder?.let {
                it.itemView.viewTreeObserver.removeOnGlobalLayoutListener(it.layoutListener)
            }
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is FullViewHolder) {
            // Reapplied on attach, as guideState may have changed while the card was off screen
            // without a rebind.
            holder.setFullViewClickable(guideState !is BackStackEvent.Empty)
        }
        super.onViewAttachedToWindow(holder)
    }

    fun setCardsEditable(editable: Boolean) {
        // Reaches only card holders that exist at their positions; products and add holders are
        // not BaseCardHolder and are skipped.
        items.forEachIndexed { index, _ ->
            val holder: BaseCardHolder? = recyclerView.findViewHolderForAdapterPosition(index) as? BaseCardHolder
            holder?.mediaCard?.setMediaEnabled(editable)
        }
    }

    inner class CoverCardHolder(view: View) : BaseCardHolder(view) {
        private val avatarView: ImageView? = itemView.findViewById(R.id.avatar)

        /**
         * Adds the author's name, avatar and profile link on top of the shared card binding.
         */
        override fun bindCard(position: Int, item: GuideCreateCardModel, addOffset: Int) {
            super.bindCard(position, item, addOffset)
            val user = item.user
            if (user != null) {
                mediaCard.setAvatarName(user.username)
                avatarView?.let {
                    // Avatar shows the default drawable while loading or on failure, and a tap
                    // opens that user's profile.
                    imageLoader.loadImageWithPlaceholder(user.photoUrl, it, R.drawable.ic_default_avatar)
                    it.setOnClickListener { v ->
                        UserProfileActivity.start(v.context, user)
                    }
                }
            }
            // Replaces the listener set by the base binding: the model stores the title without
            // products, while the listener gets the full title and -1 for the cover.
            mediaCard.setDescriptionChangedListener { titleModel ->
                val card = item.card
                item.title = titleModel.copy(products = null)
                listener.onTitleChanged(card, titleModel, -1)
            }
        }
    }

    /**
     * Every user action on a card ends in one of these callbacks; the adapter itself only edits
     * items for step type toggles and titles.
     */
    interface GuideCreateListener {
        fun onEditMediaClicked(transitionViews: GuideCreateTransitionViews, type: Step.StepType, fullScreen: Boolean)
        fun onMediaCoverClicked()
        fun onMediaReady(card: Step, position: Int)
        fun onMediaAttached(holder: BaseCardHolder, suggestion: ProductSuggestion)
        fun getPlaceholderImage(position: Int): Bitmap?
        fun onStepTypeToggled(position: Int)
        fun onPlaceholderClicked()
        fun openLinkedActions(holder: BaseCardHolder, actions: List<LinkTarget>)
        fun onAddMediaClicked(step: Step)
        fun onTitleChanged(step: Step, title: TitleModel, position: Int)
        fun onLinkedActionChanged(position: Int, action: Step.StepType, value: List<LinkTarget>)
        fun onCoverDragged(holder: BaseCardHolder, product: ProductV2Instance, pos: PointF)
        fun onOverlayDragged(holder: BaseCardHolder, mediaInput: MediaInput, pos: PointF)
        fun onMediaItemSelected(holder: BaseCardHolder, media: MediaInput)
        fun onItemRemoved(position: Int)
        fun onAddStepClicked()
        fun onTypeChanged(type: Step.StepType)
        fun onProductClicked(product: LocalProductV2InstanceEntity)
        fun onProductLinkClicked(link: String)
        fun onCloseClicked()
        fun onAddInfoClicked()
    }

    @SuppressLint("ClickableViewAccessibility")
    abstract inner class BaseCardHolder(view: View) : FullViewHolder(view) {

        val mediaCard: AddMediaCardView = itemView.findViewById(R.id.addMediaCardView)
        val mediaPreview: MediaPreview? = itemView.findViewById(R.id.mediaPreview)


        open fun bindCard(position: Int, item: GuideCreateCardModel, addOffset: Int) {
            mediaCard.setHasProducts(item.cardProductCount > 0)
            // The third argument is true unless the guide is in the Styles state.
            mediaCard.applyTheme(ThemeModel.from(item.theme), item.card.type, guideState !is BackStackEvent.Styles)
            // A null placeholder leaves the preview's current one in place.
            val placeholder = listener.getPlaceholderImage(position)
            placeholder?.let {
                mediaPreview?.setPlaceholderImage(it)
            }
            mediaCard.setLinkedActions(item.linkedActions)
            mediaCard.setDescription(item.title)
            mediaCard.setMedia(item.media)
            mediaCard.setMediaCoverClickAction {
                listener.onMediaCoverClicked()
            }
            // Built on every bind and shared by both ways into the media editor below, normal and
            // full screen.
            val transitionViews = GuideCreateTransitionViews(
                mediaPreview,
                mediaCard.findViewById(R.id.background),
                listOf(
                    mediaCard.findViewById(R.id.stepNumberTextView),
                    mediaCard.findViewById(R.id.description),
                    mediaCard.findViewById(R.id.linkedActionsAnimator),
                    mediaCard.findViewById(R.id.linkedActionsTooltip)
                )
            )
            mediaCard.setEditMediaClickListener {
                listener.onEditMediaClicked(transitionViews, item.card.type, false)
            }

            // A label is shown whenever present, but onMediaReady fires only if it is displayable;
            // no label hides it.
            item.mediaLabel?.let { label ->
                mediaCard.showMediaLabel(label)
                if (label.isDisplayable())
                    listener.onMediaReady(item.card, addOffset)
            } ?: mediaCard.hideMediaLabelIdle()

            mediaPreview?.let { mediaPreview ->
                mediaPreview.setMediaAddAction {
                    listener.onAddMediaClicked(item.card)
                }
            }
            // Looks up the position at tap time, so the toggle stays right after the card moves.
            mediaCard.stepNumberTextView?.let { stepNumberView ->
                ViewUtils.setDebouncedClick(stepNumberView) {
                    val currentPosition = adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener.onStepTypeToggled(currentPosition)
                        // A non-card model at that position skips the swap but still gets the
                        // listener call and change notice.
                        val i = items[currentPosition] as? GuideCreateCardModel
                        i?.let {
                            // Any type other than STEP becomes STEP, so INFO becomes STEP and STEP
                            // becomes INFO.
                            val newType = if (i.card.type == Step.StepType.STEP) {
                                Step.StepType.INFO
                            } else {
                                Step.StepType.STEP
                            }
                            items[currentPosition] = i.copy(card = Step(newType))
                        }
                        // The CHANGE_TYPE payload refreshes only the step number, leaving media
                        // and description views as they are.
                        notifyItemChanged(currentPosition, CHANGE_TYPE)
                    }
                }
            }

            val pip = item.stillImage
            // A null still image hides the picture-in-picture and clears its thumbnail.
            mediaPreview?.setPipVisible(pip != null)
            mediaPreview?.showPipThumbnail(pip, null)
            mediaPreview?.setPipTapAction { dragging ->
                if (!dragging) {
                    listener.onEditMediaClicked(transitionViews, item.card.type, true)
                }
            }

            mediaCard.setLinkedActionListener(object :
                AddMediaCardView.LinkedActionListener {
                override fun onAddLink() {
                    listener.openLinkedActions(this@BaseCardHolder, item.linkedActions)
                }

                // Viewing and editing a link report the same event; the position is the one from
                // bind time.
                override fun onViewLink() {
                    listener.onLinkedActionChanged(
                        position,
                        item.card.type,
                        item.linkedActions
                    )
                }

                override fun onEditLink() {
                    listener.onLinkedActionChanged(
                        position,
                        item.card.type,
                        item.linkedActions
                    )
                }
            })

            setFullViewClickable(guideState !is BackStackEvent.Empty)
        }

        var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
        fun registerLayoutListener() {
            // Removing first keeps repeated calls from stacking listeners on one view tree.
            itemView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            // The card opens while the keyboard is shown for its description.
            layoutListener =
                itemView.onKeyboardVisibilityChanged { shown, _ ->
                    mediaCard.updateCardOpen(shown)
                }
        }
    }

    /**
     * Uses layout position and returns null for positions without a laid-out card or without that
     * view.
     */
    fun findAddMediaCard(position: Int): AddMediaCardView? {
        val view = recyclerView.findViewHolderForLayoutPosition(position)
        return view?.itemView?.findViewById(R.id.addMediaCardView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read; empty payloads go to the superclass for a full bind.
        if (payloads.isNotEmpty()) {
            when (payloads[0]) {
                CHANGE_TYPE -> {
                    if (holder is NumberedCardHolder) {
                        val card = items[position] as GuideCreateCardModel
                        holder.bindStepNumber(card)
                    }
                }

                // Public so callers can pass it as a notifyItemChanged payload to stop a card's
                // playback without rebinding.
                ReleaseResourcesHandler -> {
                    val preview = holder.itemView.findViewById<MediaPreview>(R.id.mediaPreview)
                    preview?.stopPlayback()
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }


    /**
     * Base for the card and products holders that can close the full view on tap; the add card
     * does not extend it.
     */
    open inner class FullViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Optional; layouts without it make setFullViewClickable do nothing.
         */
        val clickLayout: FullViewClickLayout? = itemView.findViewById(R.id.tapToCloseLayout)

        /**
         * Returns the result of whichever call runs, null when the layout is missing; enabling
         * adds a close handler and disabling clears the click listener.
         */
        fun setFullViewClickable(clickable: Boolean): Unit? {
            clickLayout?.fullViewClickEnabled = clickable
            return if (clickable) {
                clickLayout?.setupCloseListener {
                    listener.onCloseClicked()
                }
            } else {
                clickLayout?.setOnClickListener(null)
            }
        }
    }

    /**
     * Serves as its nested adapter's listener and forwards product clicks to the guide listener.
     */
    inner class ProductsCardHolder(view: View) : FullViewHolder(view), ProductListAdapter.ProductListListener {
        val productsAdapter: ProductListAdapter = ProductListAdapter(imageLoader, this)
        /**
         * Lays out products in NUMBER_OF_COLUMNS vertical columns.
         */
        val productsLayoutManager : StaggeredGridLayoutManager = StaggeredGridLayoutManager(NUMBER_OF_COLUMNS, StaggeredGridLayoutManager.VERTICAL)
        val binding: ItemGuideCreateProductsV2CardBinding = ItemGuideCreateProductsV2CardBinding.bind(view)

        override fun onProductClicked(product: LocalProductV2InstanceEntity) {
            listener.onProductClicked(product)
        }

        override fun onLinkClicked(productLink: String) {
            listener.onProductLinkClicked(productLink)
        }
    }

    /** Passes the description's product events of a card on to the editor. */
    inner class AddMediaCardListener(private val holder: BaseCardHolder) : AddMediaCardView.ProductActionListener {
        // Tagged products stay in the card's title, which the description listener stores.
        override fun onProductAction(action: app.core.data.api.model.ProductAction) {}

        /**
         * A shown suggestion is reported as media attached to this holder's card.
         */
        override fun onSuggestionShown(suggestion: ProductSuggestion) = listener.onMediaAttached(holder, suggestion)

        override fun onViewProduct(productInstance: ProductV2Instance) =
            listener.onCoverDragged(holder, productInstance, holder.mediaCard.cursorPosition ?: PointF())

        override fun onProductPanelChanged() {}
    }

    /**
     * Not a FullViewHolder, so tap-to-close settings never reach it.
     */
    inner class AddCardsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val addProductsView: View = itemView.findViewById(R.id.addProducts)
        val addStepView: View = itemView.findViewById(R.id.addStep)
        val addInfoView: View = itemView.findViewById(R.id.addInfo)
    }

    companion object {
        /**
         * Only distinctness matters; these values are compared in getItemViewType and
         * onCreateViewHolder.
         */
        private const val TYPE_COVER = 0
        private const val TYPE_STEP = 1
        private const val TYPE_PRODUCTS = 5
        private const val TYPE_ADD = 6

        /**
         * Differs from ReleaseResourcesHandler, so the payload when can tell the two apart.
         */
        private const val CHANGE_TYPE = 2

        const val ReleaseResourcesHandler = 1

        /**
         * Column count for each products card's grid.
         */
        private const val NUMBER_OF_COLUMNS = 2

    }
}
