/*
 * A NestedScrollView whose scrolling can be switched off. When it is off, the view declines both
 * its own touch handling and interception, so it neither scrolls nor takes touches from its
 * children.
 */
package com.valrivel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.valrivel.android.R

class LockableNestedScrollView(context: Context, attrs: AttributeSet?)
    : NestedScrollView(context, attrs, 0) {

    private var scrollEnabled = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LockableNestedScrollView)
        // Without the attribute, scrolling starts disabled.
        scrollEnabled = typedArray.getBoolean(0, false)
        typedArray.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean = if (scrollEnabled) super.onTouchEvent(event) else false

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean = if (scrollEnabled) super.onInterceptTouchEvent(event) else false

    /**
     * The flag is checked on every touch event, so a change applies even mid-gesture.
     */
    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }
}
