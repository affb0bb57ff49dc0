/*
 * An overlay that places sticker child views from the StickerModel in their tag, and lets the user
 * drag, pinch and remove them while editing is enabled. On a down event on a sticker,
 * StickerTouchListener records that sticker in gestureState and returns false. onTouchEvent then
 * feeds every event to the scale and tap detectors and moves the recorded sticker. On up it clamps
 * the sticker and reports its normalized centre and height ratio to operationListener. onLayout
 * positions each sticker only once, and the coroutine job is cancelled on detach.
 */
package com.valrivel.feature.guide.edit.stickers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import app.guide.stickers.StickerItemView
import app.guide.stickers.StickerSelectionListener
import app.guide.model2.EditAction
import app.guide.model2.StickerModel
import app.guide.model2.StickerOperation
import com.valrivel.android.R
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Shows sticker views over the media.  While editing is enabled, stickers can be dragged and
 * pinched, and each of them shows its remove button.
 */
class StickerOverlayView : FrameLayout, CoroutineScope {

  /**
   * Read on each access, so replacing coroutineJob changes the scope; after detach the old job
   * stays cancelled.
   */
  override val coroutineContext: CoroutineContext
    get() = coroutineJob + Dispatchers.Main

  var coroutineJob: Job = Job()
  val stickers: MutableMap<Long, StickerModel> = mutableMapOf()
  /**
   * Reused between events; holds the tracked pointer in this overlay's coordinates.
   */
  private var lastTouchPoint: PointF = PointF()

  private val scaleDetector: ScaleGestureDetector
  private val gestureDetector: GestureDetector

  /**
   * The visibility change is posted so it runs after pending work on the main queue; only
   * StickerItemView children are touched.
   */
  var editingEnabled = false
    set(value) {
      field = value
      post {
        children.mapNotNull {
          it as? StickerItemView
        }.forEach {
          it.findViewById<CircleImageView>(R.id.removeStickerButton).isVisible = value
        }
      }
    }

  var operationListener: StickerSelectionListener? = null

  /**
   * startX and startY hold the offset from the finger to the sticker's top-left corner, taken on
   * down.
   */
  private data class StickerGestureState(
    val view: StickerItemView,
    val originalPointerId: Int,
    var startX: Float = 0f,
    var startY: Float = 0f
  )

  /**
   * Set by StickerTouchListener on a sticker's down event and cleared on ACTION_UP or
   * ACTION_CANCEL. Only one sticker is handled at a time.
   */
  private var gestureState: StickerGestureState? = null

  companion object {
    private const val NO_STATE = 0
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
    LayoutInflater.from(context).inflate(R.layout.view_sticker_overlay, this, true)

    scaleDetector = ScaleGestureDetector(context, StickerScaleListener())
    gestureDetector = GestureDetector(context, StickerTapListener())

    clipToPadding = false
    clipChildren = false
  }

  fun clearStickers() {
    stickers.clear()
    removeAllViews()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    coroutineJob.cancel()
  }

  @SuppressLint("DrawAllocation")
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    children.mapNotNull {
      it as? StickerItemView
    }.forEach { stickerItem ->
      val model = stickerItem.tag as? StickerModel
      // initializedWithModel keeps later layouts from overwriting a sticker that has been dragged.
      if (model != null && !stickerItem.initializedWithModel) {
        stickerItem.initializedWithModel = true
        val x = model.centerX
        val y = model.centerY
        val aspectRatio = model.originalSize.width / model.originalSize.height.toFloat()
        // Example: originalSize 200x100 in a 1000x2000 overlay gives aspect 2 and percent 0.05;
        // with viewportHeightRatio 0.1 the scale is 2; centred, x = 500 - 100 = 400 and y = 1000 -
        // 50 = 950.
        val percentOfParentHeight = model.originalSize.height.toFloat() / (this.height)
        val scale = model.viewportHeightRatio?.let {
          it.toFloat() / percentOfParentHeight
        } ?: 1f

        val modelHeight = (this.height * percentOfParentHeight)
        val modelWidth = aspectRatio * modelHeight
        stickerItem.x = ((x ?: 0.5f) * this.width) - (modelWidth * 0.5f)
        stickerItem.y = ((y ?: 0.5f) * this.height) - (modelHeight * 0.5f)
        stickerItem.layoutParams = LayoutParams(modelWidth.toInt(), modelHeight.toInt(), Gravity.TOP or Gravity.LEFT)
        stickerItem.scale = scale

        // Any missing coordinate or ratio is replaced by its default and reported back as an
        // Update, so the stored model gains concrete values.
        if (x == null || y == null || model.viewportHeightRatio == null) {
          operationListener?.onSelected(
            StickerOperation(
              action = EditAction.Update,
              sticker = model.withPosition(x ?: 0.5f, y ?: 0.5f, model.viewportHeightRatio?.toFloat() ?: percentOfParentHeight)
            )
          )
        }
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Returning false while not editing leaves the touch to other views.
    if (!editingEnabled) return false

    // Handle pinch gesture
    scaleDetector.onTouchEvent(event)
    // Both detectors see every event, even when no sticker is being dragged.
    gestureDetector.onTouchEvent(event)

    gestureState?.let { state ->
      val child = state.view
      // Keeps parent containers from intercepting the drag.
      parent.requestDisallowInterceptTouchEvent(true)

      // Follows the pointer that started the gesture; if it is no longer present, the last known
      // point is kept.
      val newPointerIndex = event.findPointerIndex(state.originalPointerId)
      if (newPointerIndex >= 0) {
        lastTouchPoint.set(event.getX(newPointerIndex), event.getY(newPointerIndex))
      }

      // Compares the raw action, not the masked action, so secondary-pointer down and up events
      // fall into the empty branch.
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          // Remember the offset between the sticker and the touch point
          state.apply {
            startX = child.x - lastTouchPoint.x
            startY = child.y - lastTouchPoint.y
          }
        }
        MotionEvent.ACTION_MOVE -> {
          child.apply {
            x = lastTouchPoint.x + state.startX
            y = lastTouchPoint.y + state.startY
          }
        }
        MotionEvent.ACTION_UP -> {
          /*
           * Keep part of the sticker inside the overlay, then report its new position.
           */
          val constraintRect = RectF(
            -child.width * 0.65f,
            -child.height * 0.65f,
            width - child.width * 0.35f,
            height - child.height * 0.35f
          )

          child.apply {
            x = (lastTouchPoint.x + state.startX).coerceIn(constraintRect.left, constraintRect.right)
            y = (lastTouchPoint.y + state.startY).coerceIn(constraintRect.top, constraintRect.bottom)
          }

          operationListener?.let { listener ->
            val model = child.tag as? StickerModel

            if (model != null) {
              val stickerLocation = IntArray(2)
              child.getLocationOnScreen(stickerLocation)
              val thisLocation = IntArray(2)
              getLocationOnScreen(thisLocation)

              // Subtracting the overlay's screen location gives the sticker's top-left inside the
              // overlay.
              stickerLocation[0] -= thisLocation[0]
              stickerLocation[1] -= thisLocation[1]

              val stickerWidth = model.originalSize.width.toFloat() * child.scale
              val stickerHeight = model.originalSize.height.toFloat() * child.scale

              // Example: a left edge of 400, width 200 and scale 1 give (400 + 100) / 1000 = 0.5.
              val centerX = (stickerLocation[0] + (stickerWidth * 0.5f)) / width
              val centerY = (stickerLocation[1] + (stickerHeight * 0.5f)) / height
              val finalModel = model.withPosition(centerX, centerY, child.height.toFloat() * child.scale / height)

              listener.onSelected(StickerOperation(EditAction.Update, finalModel))
            }
          }

          // Clearing the state ends the drag, so the next down event on a sticker can start a new
          // one.
          gestureState = null
          parent.requestDisallowInterceptTouchEvent(false)
        }
        MotionEvent.ACTION_CANCEL -> {
          gestureState = null
          parent.requestDisallowInterceptTouchEvent(false)
        }
        else -> {}
      }
    }

    return true
  }

  /**
   * Starts a gesture only when none is active, so a touch on a second sticker cannot take over;
   * returning false leaves the event unconsumed by the listener.
   */
  inner class StickerTouchListener : OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
      if (!editingEnabled) return false
      if (v !is StickerItemView) return false

      if (event.action == MotionEvent.ACTION_DOWN && gestureState == null) {
        gestureState = StickerGestureState(v, event.getPointerId(0))
      }

      return false
    }
  }

  inner class StickerScaleListener : ScaleGestureDetector.OnScaleGestureListener {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
      gestureState?.let { state ->
        state.view.apply {
          // Example: scale 2.8 times a factor of 1.2 gives 3.36, which is clamped to 3.0.
          val newScale = (scale * detector.scaleFactor).coerceIn(0.6f, 3.0f)
          scale = newScale
        }
      }

      return true
    }

    /**
     * Returning true lets the detector go on to deliver onScale calls.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }
  }

  inner class StickerTapListener : GestureDetector.SimpleOnGestureListener() {

    /**
     * Clicks the remove button of each sticker whose visible rect contains the tap's raw
     * coordinates.
     */
    override fun onSingleTapUp(ev: MotionEvent): Boolean {
      val temp = Rect()
      children.mapNotNull {
        it as? StickerItemView
      }.forEach {
        it.findViewById<CircleImageView>(R.id.removeStickerButton).getGlobalVisibleRect(temp)

        if (temp.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
          it.findViewById<CircleImageView>(R.id.removeStickerButton).performClick()
        }
      }
      return true
    }
  }
}
