/*
 * Draws a horizontal track of labelled ticks and lets the user drag a pointer along it to pick an
 * interpolated value. buildTrack lays out one equal-width column per tick.
 * setValueFromDragPosition turns a touch x into a value, and setCurrentValue turns that value back
 * into the pointer's translationX, its labels and listener calls. All three share activeTickValues
 * and the track's width, so positions only mean something once the track is laid out. The mode,
 * read from attributes or set by setMode, picks the tick set, the initial position scale and the
 * label format.
 */
package com.valrivel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import app.guide.speed.SliderMode
import app.linkinput.FloatCallback
import app.util.inflate
import com.valrivel.android.R
import java.text.NumberFormat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt
import timber.log.Timber

class AdjustableSliderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Each registered callback gets every value setCurrentValue applies, including the initial one
     * from buildTrack and one per handled touch event.
     */
    val valueChangeListeners: MutableList<FloatCallback> = mutableListOf()

    /**
     * Speeds must be sorted in ascending order
     */
    val fullTickValues = arrayOf(0.25f, 0.5f, 1f, 1.5f, 2.0f, 10f, 20f, 30f, 40f)
    /**
     * Tick set for non-Speed mode. Like fullTickValues it must ascend, since setCurrentValue
     * searches adjacent pairs.
     */
    val shortTickValues = arrayOf(1f, 5f, 10f, 15f, 20f)
    /**
     * Multiplier on one segment width, giving the x that buildTrack feeds to
     * setValueFromDragPosition for the first pointer position. It is 1 in full-tick mode and 4
     * after setMode with ordinal 1.
     */
    var scale = 1f

    // ordinal of the current SliderMode
    private var mode = 0

    /**
     * Tick set used by every layout and value calculation. It needs at least two distinct
     * ascending values or setCurrentValue fails.
     */
    var activeTickValues: Array<Float> = fullTickValues

    private fun setBigPointerVisibility(visibility: Int) {
        findViewById<FrameLayout>(R.id.bigPointer).visibility = visibility
        findViewById<TextView>(R.id.bigPointerText).visibility = visibility
    }

    fun formatValue(value: Float): String {
        return NumberFormat.getInstance().run {
            minimumIntegerDigits = 1
            // Speed values under 1 keep two decimals so 0.25 keeps both digits. Everything else
            // keeps one, so 10f formats as 10. The decimal separator follows the default locale.
            maximumFractionDigits = if (mode == SliderMode.Speed.ordinal && value < 1) 2 else 1
            val number = format(value)
            if (mode == SliderMode.Speed.ordinal)
                context.getString(R.string.speed_control_number_format, number)
            else
                context.getString(R.string.time_control_number_format, number)
        }
    }

    // dynamically build the view with the default speed steps
    init {
        // read the configuration parameters from the attrs
        context.obtainStyledAttributes(attrs, R.styleable.AdjustableSliderView).apply {
            // Styleable entries are read by position: index 1 is the mode ordinal (default 0) and
            // index 0 the scale (default 1).
            mode = getInt(1, 0)
            scale = getFloat(0, 1.0f)
            recycle()
        }

        // Only the Speed ordinal uses the full set; any other mode gets the short set.
        activeTickValues = if (mode == SliderMode.Speed.ordinal)
            fullTickValues
        else shortTickValues

        // use {@code this} as the parent with {@code attachToRoot = true} so it will use the proper LayoutParams
        val speedControl = inflate(R.layout.view_adjustable_slider, true)

        // dynamically build the display
        buildTrack(speedControl)
    }

    fun buildTrack(view: View) {
        val track = view.findViewById<LinearLayout>(R.id.track)

        // clear any existing subviews
        track.removeAllViews()
        val lineWidth = LayoutParams(
            resources.getDimension(R.dimen.speed_line_width).roundToInt(), ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Each tick column gets zero width and weight 1, so all columns split the track equally.
        // The value math depends on each column being track width / tick count wide.
        val lineHeight = LayoutParams(
            0, resources.getDimension(R.dimen.speed_line_height).roundToInt(), 1.0f
        )
        val textParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        activeTickValues.indices.forEach { i ->
            val position = LinearLayout(context).apply {
                layoutParams = lineHeight
                orientation = VERTICAL
                gravity = Gravity.CENTER
            }

            // label every other tick
            if (i % 2 == 0) {
                val label = TextView(context).apply {
                    text = formatValue(activeTickValues[i])
                    layoutParams = textParams
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.text_size_smallest)
                    )
                    setTextColor(context.getColor(R.color.textColorCreatorDark))
                    val bottomInset = resources.getDimension(R.dimen.speed_text_margin_bottom).roundToInt()
                    updatePadding(bottom = bottomInset)
                }
                position.addView(label)
            }

            // add the vertical line
            val line = View(context).apply {
                layoutParams = lineWidth
                background = context.getDrawable(R.color.textColorCreatorDark)
            }
            position.addView(line)

            // add the tick to the track
            track.addView(position)
        }

        // Calculate scroll position after layout
        if (view.isLaidOut && !view.isLayoutRequested) {
            setValueFromDragPosition(track.width * 1.0f / activeTickValues.size * scale)
        } else {

            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the pointer is placed once, not on every later layout
                    // change.
                    view.removeOnLayoutChangeListener(this)
                    setValueFromDragPosition(
                        track.width * 1.0f / activeTickValues.size * scale
                    )
                }
            })
        }
    }

    /**
     * Subtracts half the pointer width, clamps the result between the first and last tick centres,
     * maps it to a 0..1 fraction of that span and interpolates between the two ticks around it.
     * For example, with 9 ticks, a 900 px track (100 px segments) and a 40 px pointer, x=300 gives
     * 280. The fraction is (280-50)/800=0.2875, the index is 2 (1 to 1.5), the in-segment fraction
     * is 0.3 and the value is 1.15.
     */
    fun setValueFromDragPosition(x: Float) {
        Timber.d("Adjustable slider: track drag: $x")
        // Calculate the pixel value (circle is dragged by center)
        val speedControl = findViewById<ConstraintLayout>(R.id.pointer)
        val circleCenter = x - (speedControl.width / 2f)
        val track = findViewById<LinearLayout>(R.id.track)
        val circleFixed = max(
            circleCenter,
            track.width.toFloat() / activeTickValues.size / 2f
        )
        val left = findViewById<LinearLayout>(R.id.track)
        val circleBound = min(
            circleFixed,
            left.width - (track.width.toFloat() / activeTickValues.size) / 2f
        )
        val trackBound = findViewById<LinearLayout>(R.id.track)
        // Fraction is 0 at the first tick centre and 1 at the last; the span is the track width
        // minus one segment.
        val newFraction = (
                (circleBound - track.width.toFloat() / activeTickValues.size / 2)
                        / (trackBound.width - track.width.toFloat() / activeTickValues.size)
                )
        // At fraction 1 the index is lastIndex, so rightValue equals leftValue, diff is 0 and the
        // result is exactly the last tick.
        val newIndex = (activeTickValues.lastIndex * newFraction).toInt()
        val leftValue = activeTickValues[newIndex]
        val rightValue = activeTickValues[min(newIndex + 1, activeTickValues.lastIndex)]
        val diff = rightValue - leftValue

        // The fraction's remainder within one segment, rescaled to 0..1 between leftValue and
        // rightValue.
        val scaledFraction = (newFraction % (1f / activeTickValues.lastIndex)) * activeTickValues.lastIndex
        val interpolatedValue = leftValue + scaledFraction * diff
        Timber.d("Interpolated value: $interpolatedValue")

        // round to the nearest 0.05
        val factor = 20f
        // kotlin.math.round sends ties to even. For example, 1.13 * 20 = 22.6 rounds to 23, giving
        // 1.15.
        val roundedValue = round(interpolatedValue * factor) / factor
        setCurrentValue(roundedValue)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Down shows the large pointer and hides the small label, and up or cancel reverses that.
        // Each of the three also moves the value to event.x.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                setBigPointerVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.pointerText).visibility = View.GONE
                setValueFromDragPosition(event.x)
                // Returning true on down is what makes the view receive the later move and up
                // events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                setValueFromDragPosition(event.x)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setBigPointerVisibility(View.INVISIBLE)
                findViewById<TextView>(R.id.pointerText).visibility = View.VISIBLE
                setValueFromDragPosition(event.x)
                return true
            }
        }
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is at least the suggested minimum plus horizontal padding, and height the slider
        // height dimension plus vertical padding. resolveSizeAndState then fits each to its
        // measure spec.
        val minw: Int = paddingLeft + paddingRight + suggestedMinimumWidth
        val w: Int = resolveSizeAndState(minw, widthMeasureSpec, 1)
        val minh: Int = paddingTop + paddingBottom + resources.getDimension(R.dimen.height_speed_slider).toInt()
        val h: Int = resolveSizeAndState(minh, heightMeasureSpec, 1)

        setMeasuredDimension(w, h)
    }

    /**
     * Set the value for a given dot location. If value values are not located at the
     * exact location of the dots, then interpolation will be used
     */
    fun setCurrentValue(value: Float) {
        var start = -1
        var end = -1

        // Takes the first adjacent pair whose closed range holds value, so a value equal to a tick
        // matches the segment ending there. For example, 1 gives start 1 (0.5..1) in the full set.
        for (i in 0 until activeTickValues.lastIndex) {
            if (value in activeTickValues[i]..activeTickValues[i + 1]) {
                start = i
                end = i + 1
                break
            }
        }

        // Values below the first or above the last tick, or a pair of equal ticks, throw
        // IllegalStateException.
        if (end < 0 || start < 0 || activeTickValues[start] == activeTickValues[end])
            error("Speed values specified in trackLines are invalid")

        val track = findViewById<LinearLayout>(R.id.track)
        val width = track.width.toFloat()

        // offset from the centre of the start segment
        val segmentWidth = width / activeTickValues.size
        val valueDifference = activeTickValues[end] - activeTickValues[start]
        val unitToWidthRatio = segmentWidth / valueDifference
        val valueOffset = value - activeTickValues[start]
        // Inverse of setValueFromDragPosition: the start column centre plus the offset scaled by
        // segment width per unit. With 100 px segments, 1.15 gives 2*100 + 50 + 0.15*200 = 280.
        val transX = start * segmentWidth + segmentWidth / 2 + (valueOffset * unitToWidthRatio)

        Timber.d("Restored speedPreview $value, translation: $transX")

        // reposition the drag control
        val circle = findViewById<ConstraintLayout>(R.id.pointer)
        circle.translationX = transX

        // update the preview
        findViewById<TextView>(R.id.pointerText).text = formatValue(value)
        findViewById<TextView>(R.id.bigPointerText).text = formatValue(value)

        valueChangeListeners.forEach { listener -> listener.onValueChanged(value) }

        Timber.d(
            StringBuilder()
                .append("Adjustable slider: left value: ")
                .append(activeTickValues[start])
                .append(", right value: ")
                .append(activeTickValues[end])
                .toString()
        )

        Timber.d(
            "Adjustable slider: total width: " +
                    findViewById<LinearLayout>(R.id.track).width +
                    ", segment width: " +
                    segmentWidth +
                    ", width per unit: " +
                    unitToWidthRatio +
                    ", value offset: " +
                    valueOffset +
                    ", transX: " +
                    transX
        )
    }

    fun setMode(mode: SliderMode) {
        // Only ordinals 0 and 1 change the ticks and scale; any other ordinal keeps them but still
        // updates mode.
        when (mode.ordinal) {
            0 -> {
                activeTickValues = fullTickValues
                scale = 1f
            }
            1 -> {
                activeTickValues = shortTickValues
                scale = 4f
            }
        }

        // Must come before buildTrack, because formatValue reads mode while building the labels.
        this.mode = mode.ordinal
        buildTrack(this)
    }
}
