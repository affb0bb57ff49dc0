/*
 * A horizontal RecyclerView that shows cards one at a time. A PagerSnapHelper snaps to the nearest
 * item, an ItemTouchHelper with a swipe callback handles swipe-to-delete, and one reused slow
 * smooth scroller drives programmatic scrolls. On each changed layout, onLayout fits a 13:24 card
 * into the view and into maximumCardWidth, then sets sidePadding so that the card sits centred.
 * CreationLayoutManager reads sidePadding back as its left and right padding. Because the padding
 * moves the snapped card, onLayout then scrolls by the remaining snap distance.
 */
package com.valrivel.feature.guide.basic

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.guide.create2.CreationSwipeCallback
import app.guide.create2.SlowSmoothScroller
import app.guide.create2.SwipeToDeleteCallback
import app.linkinput.OnSnapPositionChangeListener
import app.linkinput.SnapPositionChangeHelper
import kotlin.math.roundToInt

class CreationRecyclerView : RecyclerView {

  /**
   * Recomputed on every changed layout; CreationLayoutManager returns it for both getPaddingLeft
   * and getPaddingRight.
   */
  var sidePadding = 0
  /**
   * Set by callers before layout; maximumCardWidth subtracts twice the sum of both, and
   * sidePadding subtracts startPadding once more.
   */
  var startPadding = 0
  var endPadding = 0

  private val snapHelperLazy = lazy { PagerSnapHelper() }
  private val swipeCallback: SwipeToDeleteCallback = CreationSwipeCallback(this)
  private val itemTouchHelper = ItemTouchHelper(swipeCallback)

  var snapPositionListener: ((Int) -> Unit)? = null

  private val smoothScroller: LinearSmoothScroller

  private var scrollingEnabled = true

  /**
   * The value is forwarded to the swipe callback first, so swipes stop or resume as soon as it is
   * set.
   */
  var swipeToDeleteEnabled = true
    set(value) {
      swipeCallback.swipeEnabled = value
      field = value
    }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
    setHasFixedSize(true)
    layoutManager = CreationLayoutManager(this, context, context, LinearLayoutManager.HORIZONTAL, false)
    snapHelper.attachToRecyclerView(this)
    itemTouchHelper.attachToRecyclerView(this)
    clipToPadding = false
    clipChildren = false
    overScrollMode = OVER_SCROLL_NEVER

    smoothScroller = SlowSmoothScroller(context, context)
  }

  /**
   * Example: a 1080 px screen with startPadding 40 and endPadding 40 gives 1080 - 160 = 920.
   */
  private val maximumCardWidth: Float
    get() = resources.displayMetrics.widthPixels - (startPadding + endPadding) * 2f

  var enableScrolling: Boolean
    get() = scrollingEnabled
    set(value) {
      scrollingEnabled = value
    }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)

    if (changed) {
      // Wider than the 13:24 card, so the height limits the card size
      val newTaller = width.toFloat() / height.toFloat() > 0.5416667f

      val w = resources.displayMetrics.widthPixels
      val max = maximumCardWidth
      val (cardWidth, cardHeight) =
        if (newTaller) {
          // Height is the limiting factor
          (height / 24f * 13f) to height.toFloat()
        }
        else {
          // Width is the limiting factor
          width.toFloat() to (width / 13f * 24f)
        }

      // Example: a 1000x1500 view has ratio 0.667, so height limits and the card is 812.5x1500;
      // with a max of 920 no constraint applies and the result is 812x1500.
      val (finalWidth, finalHeight) =
        if (max > 0 && cardWidth > max) {
          // Card's max width is less than the card width... constrain
          max.toInt() to (max / cardWidth * cardHeight).toInt()
        }
        else {
          cardWidth.toInt() to cardHeight.toInt()
        }

      // Continuing the example: ((1080 - 812) - 40) / 2 = 114 px on each side.
      sidePadding = (((w - finalWidth) - startPadding) / 2.00f).roundToInt()
      z0()
      // Scrolling by the snap helper's remaining distance re-centres the snapped card under the
      // new padding.
      snapHelper.findSnapView(layoutManager)?.let {
        val distances = snapHelper.calculateDistanceToFinalSnap(layoutManager as LinearLayoutManager, it)
        scrollBy(distances[0], distances[1])
      }
    }
  }

  /**
   * Derives the card height from maximumCardWidth at 24:13, stores it as an Int in every
   * constraint set under this view's id, and reapplies each set.
   */
  fun setMaximumHeight(parentView: MotionLayout) {
    // Figure out the height of the card
    val height = maximumCardWidth * 24f / 13f

    // Adjust each constraint set of the motion layout
    for (i in parentView.constraintSetIds) {
      val set = parentView.getConstraintSet(i)
      set.k(id).d.X = height.toInt()
      parentView.setConstraintSet(set)
    }
  }

  /**
   * The single scroller instance is retargeted and restarted on each call.
   */
  override fun smoothScrollToPosition(position: Int) {
    z0()
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
  }

  private val snapHelper get() = snapHelperLazy.value

  companion object {
    /**
     * Attach a snap listener to the given RecyclerView
     * @param listener the listener to notify when snapping
     * @param behavior [SnapPositionChangeHelper.SnapBehavior]
     */
    fun attachSnapListener(
      view: CreationRecyclerView,
      listener: OnSnapPositionChangeListener,
      behavior: SnapPositionChangeHelper.SnapBehavior = SnapPositionChangeHelper.SnapBehavior.NOTIFY_ON_SCROLL_STATE_IDLE
    ) {
      // Uses this view's own snap helper, so reported positions match the item the view actually
      // snaps to.
      view.addOnScrollListener(SnapPositionChangeHelper(view.snapHelper, behavior, listener))
    }
  }
}
