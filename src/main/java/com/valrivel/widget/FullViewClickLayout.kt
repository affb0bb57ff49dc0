/*
 * A ConstraintLayout that lays a full-size view, hidden by default, over its children and routes
 * that view's clicks to listener. The overlay is added in onFinishInflate, which runs only for
 * layouts inflated from XML. It is added after the inflated children, so it sits above them and
 * takes their touches while visible. fullViewClickEnabled toggles it.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class FullViewClickLayout(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs, 0) {
    private val clickOverlay = View(context)
    var listener: ()->Unit = { }
    var fullViewClickEnabled: Boolean = false
        set(value) {
            clickOverlay.visibility =
                    if (value) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            field = value
        }

    init {
        clickOverlay.apply {
            // Zero width and height mean match-constraints, so the parent constraints below
            // stretch the overlay over the whole layout.
            layoutParams = LayoutParams(0,0)
            visibility = if (fullViewClickEnabled) View.VISIBLE else View.GONE
            id = View.generateViewId()
            // The listener is read at click time, so setupCloseListener can be called after
            // inflation.
            setOnClickListener { listener() }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(clickOverlay)
        ConstraintSet().apply {
            clone(this@FullViewClickLayout)
            connect(clickOverlay.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(clickOverlay.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(clickOverlay.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(clickOverlay.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            applyTo(this@FullViewClickLayout)
            setConstraintSet(null)
            requestLayout()

        }
    }

    fun setupCloseListener(listener: () -> Unit) {
        this.listener = listener
    }
}
