/*
 * Adapter for a reorder screen that shows one card per entry in steps, inflating a product layout
 * for PRODUCTS_V2 cards and a media layout for every other type. Both holders share
 * StepViewHolder.bind, which sets title colour and the selected frame, starts a drag through the
 * ItemTouchHelper on long press, and toggles the wrapper's selected flag on tap. Taps report to
 * stepSelectedListener and then rebind the tapped row, so the selection lives in the
 * CardItemWrapper objects rather than in the views.
 */
package app.guide.cards

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.model2.Step.StepType
import app.selredex.entity.LocalCardWithRelations
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.widget.zoom.ZoomImageView

class ReorderStepsAdapter(
  private val imageLoader: ImageLoader,
  private val touchHelper: ItemTouchHelper,
  val stepSelectedListener: StepSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * [onStepSelected] and [onSelectionCleared] fired when a direct user tap occurs on a card
   * view in this adapter. [onSelectionCleared] is only fired once no card is selected anymore.
   * The adapter's [hasSelection] method tells whether the cards list currently has a
   * selected card.
   *
   * Basic example:
   *
   * ```
   *  override fun onSelectionCleared() {
   *    if (!reorderStepsAdapter.hasSelection()) {
   *      doSomethingWithTheStateChange()
   *    }
   *  }
   * ```
   */
  interface StepSelectedListener {
    fun onStepSelected(localCard: LocalCardWithRelations)
    fun onSelectionCleared()
  }

  /**
   * Shared with the screen through items; the adapter only reads it, plus the selected flag it
   * toggles, so whoever changes the list must also notify the adapter.
   */
  val steps: MutableList<CardItemWrapper> = ArrayList()

  /** ReorderStepsActivity's names for [steps] and [stepSelectedListener]. */
  val items: MutableList<CardItemWrapper>
    get() = steps
  val listener: StepSelectedListener
    get() = stepSelectedListener

  override fun getItemCount(): Int =
    steps.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == TYPE_PRODUCT) {
      val productStepView = ViewUtils.inflate(parent, R.layout.item_reorder_products_card)
      ProductStepViewHolder(productStepView)
    } else {
      val mediaStepView = ViewUtils.inflate(parent, R.layout.item_reorder_media_card)
      MediaStepViewHolder(mediaStepView)
    }
  }

  /**
   * Uses the card's rowId as the item id, so two wrappers for the same row would share one id.
   */
  override fun getItemId(position: Int): Long {
    val cardPosition = steps[position]
    return cardPosition.localCard.card.rowId
  }

  /**
   * Only PRODUCTS_V2 maps to TYPE_PRODUCT; onCreateViewHolder treats every other value as a media
   * card.
   */
  override fun getItemViewType(position: Int): Int =
    when (steps[position].localCard.card.type) {
      StepType.PRODUCTS_V2 -> TYPE_PRODUCT
      else -> TYPE_IMAGE_VIDEO
    }

  /**
   * Selection may cover several cards at once, since each tap toggles only its own wrapper.
   */
  fun hasSelection(): Boolean = steps.any(CardItemWrapper::selected)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val stepPosition = steps[position]
    when (holder) {
      is MediaStepViewHolder -> holder.bind(stepPosition, position)
      is ProductStepViewHolder -> holder.bind(stepPosition, position)
    }
  }

  private open inner class StepViewHolder(
    val rootView: View
  ) : RecyclerView.ViewHolder(rootView) {
    protected val titleView: TextView? = itemView.findViewById(R.id.title)
    protected val selectedFrame: View? = itemView.findViewById(R.id.selectedFrame)

    /**
     * Subclasses call this first and then add their own fields, so the title colour and click
     * handlers set here apply to both card kinds.
     */
    open fun bind(stepWrapper: CardItemWrapper, position: Int) {
      titleView?.let { title ->
        val context = itemContainer.context
        val textColor =
          if (stepWrapper.selected) R.color.textColorCreatorPrimary
          else R.color.textColorCreatorSecondary
        title.setTextColor(ContextCompat.getColor(context, textColor))
      }

      itemView.setOnLongClickListener {
        touchHelper.startDrag(this)
        true
      }

      selectedFrame?.isVisible = stepWrapper.selected
      // Tapping flips the flag; onStepSelected fires on each select, but onSelectionCleared only
      // when the last selected card is deselected.
      itemView.setOnClickListener {
        stepWrapper.selected = !stepWrapper.selected
        if (stepWrapper.selected) {
          stepSelectedListener.onStepSelected(stepWrapper.localCard)
        } else if (!hasSelection()) {
          stepSelectedListener.onSelectionCleared()
        }
        // Rebinds only the tapped row, using the position captured when this row was bound.
        notifyItemChanged(position)
      }
    }

    /**
     * The base getter throws, so any holder whose layout has a title view must override this; bind
     * reads its context.
     */
    open val itemContainer: View
      get() = throw NullPointerException()
  }

  private inner class ProductStepViewHolder(
    rootView: View
  ) : StepViewHolder(rootView) {
    private val cardView: CardView = itemView.findViewById(R.id.cardView)
    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    override fun bind(stepWrapper: CardItemWrapper, position: Int) {
      super.bind(stepWrapper, position)
      val primaryColor = stepWrapper.primaryColor
      if (primaryColor != null) {
        // Set colors
        val color = ViewUtils.parseColor(primaryColor)
        cardView.setCardBackgroundColor(color)
        val shadeFactor = 0.3f
        // Luminance of at least 0.6 counts as light.
        val isLight = ColorUtils.calculateLuminance(color) >= 0.6f
        val adjustFactor = if (stepWrapper.selected) {
          shadeFactor + 0.1f
        } else shadeFactor
        // Light colours get a negative factor and dark ones a positive factor; selection adds 0.1,
        // so the factor is ±0.3 when unselected and ±0.4 when selected.
        val shadeFactorFinal: Float = if (isLight) -adjustFactor else adjustFactor
        // A negative factor blends toward white and a positive one toward black by its absolute
        // value, e.g. a selected dark colour moves 40% toward black for the icon tint.
        val colorFinal: Int = ColorUtils.blendARGB(color, if (shadeFactorFinal > 0) android.graphics.Color.BLACK else android.graphics.Color.WHITE, Math.abs(shadeFactorFinal))
        iconView.imageTintList = ColorStateList.valueOf(colorFinal)
      }
    }

    override val itemContainer: View
      get() = rootView
  }

  private inner class MediaStepViewHolder(
    rootView: View
  ) : StepViewHolder(rootView) {
    private val stepNumberView: TextView = itemView.findViewById(R.id.stepNumber)
    private val imageView: ZoomImageView = itemView.findViewById(R.id.imageView)

    override fun bind(stepWrapper: CardItemWrapper, position: Int) {
      super.bind(stepWrapper, position)
      val localCard = stepWrapper.localCard

      titleView?.let { title ->
        val text = localCard.card.title
        title.text = if (text.isNullOrEmpty()) {
          title.context.getString(R.string.three_dots)
        } else {
          text
        }
      }

      // Uses only the first media item, preferring the video thumbnail, then the edited file, then
      // the original; with no media the loader gets a null URI.
      localCard.card.localMedia.firstOrNull().let { media ->
        imageLoader.loadThumbnail(media?.videoThumbnailFileUri ?: media?.localEditedFileUri ?: media?.localOriginalFileUri, imageView, null, null)
      }

      stepNumberView.isVisible = localCard.card.type == StepType.STEP
      stepNumberView.isSelected = stepWrapper.selected
      // Numbers only STEP cards, e.g. for [PRODUCTS_V2, STEP, STEP] the last card shows 2;
      // non-STEP cards compute 0 but their number view is hidden.
      val stepNumber = steps
          .filter { it.localCard.card.type == StepType.STEP }
          .indexOf(stepWrapper) + 1
      stepNumberView.text = stepNumber.toString()
    }

    override val itemContainer: View
      get() = rootView
  }

  companion object {
    private const val TYPE_PRODUCT = 0
    private const val TYPE_IMAGE_VIDEO = 1
  }
}
