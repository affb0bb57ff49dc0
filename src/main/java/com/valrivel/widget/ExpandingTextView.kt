/*
 * A text view whose width animates between its minimum width and the width its parent leaves free,
 * driven by an expansion fraction from 0 to 1. animateExpansion starts a ValueAnimator from the
 * current fraction, and the animator feeds setExpansion on every frame. setExpansion resizes the
 * layout params, derives the state and notifies the listener. Reaching full expansion schedules a
 * collapse 2.5 seconds later.
 */
package com.valrivel.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class ExpandingTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs, android.R.attr.textViewStyle) {
	interface OnExpansionUpdateListener {
		fun onExpansionUpdate(state: State)
	}

	enum class State {
		COLLAPSED, COLLAPSING, EXPANDING, EXPANDED
	}

	/**
	 * A new listener is made per animation. Android calls onAnimationEnd after a cancel as well,
	 * so the flag stops a superseded animation from writing its final state.
	 */
	private inner class ExpansionAnimatorListener(private val targetExpanded: Int) : Animator.AnimatorListener {
		var cancelled = false

		override fun onAnimationCancel(animation: Animator) {
			cancelled = true
		}

		override fun onAnimationEnd(animation: Animator) {
			if (!cancelled) {
				state = if (targetExpanded == 0) State.COLLAPSED else State.EXPANDED
				// Snaps exactly to the target; at 1 this also reschedules the automatic collapse.
				setExpansion(targetExpanded.toFloat())
			}
		}

		override fun onAnimationRepeat(animation: Animator) {

		}

		override fun onAnimationStart(animation: Animator) {
			state = if (targetExpanded == 0) State.COLLAPSING else State.EXPANDING
		}

	}

	private val collapseRunnable: Runnable = Runnable { setExpanded(false) }

	var duration: Long = 300L

	var state = State.EXPANDED
		private set

	private var expansion: Float = 1f

	private var expandedWidth: Int = -1
	private var expansionListener: OnExpansionUpdateListener? = null
	private var animator: ValueAnimator? = null

	init {
		post { animateExpansion(true, true) }
	}

	fun setExpanded(value: Boolean) {
		animateExpansion(value, true)
	}

	override fun onDetachedFromWindow() {
		// Both are cleared so that no frame update or scheduled collapse reaches the detached
		// view.
		animator?.cancel()
		animator = null
		// Removes a scheduled collapse.
		removeCallbacks(collapseRunnable)
		super.onDetachedFromWindow()
	}

	fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
		this.expansionListener = listener
	}

	fun animateExpansion(expanding: Boolean, animate: Boolean) {
		// A request that matches the current direction, settled or in progress, is ignored.
		if (expanding == (state == State.EXPANDING || state == State.EXPANDED)) {
			return
		}

		if (animate) {
			animator?.cancel()

			// The animated path requires margin layout params and a parent that is a View.
			val startMargin = (layoutParams as ViewGroup.MarginLayoutParams).marginStart
			val endMargin = (layoutParams as ViewGroup.MarginLayoutParams).marginEnd
			val parentWidth = (parent as View).measuredWidth

			// This is the width that expansion 1 adds to minimumWidth: a parent of 1000 with
			// margins of 16 each and a minimum of 100 gives 868.
			expandedWidth = parentWidth - startMargin - endMargin - minimumWidth

			val targetExpanded = if (expanding) 1 else 0
			// Starting from the current fraction lets a reversal mid-animation continue from the
			// present width.
			animator = ValueAnimator.ofFloat(expansion, targetExpanded.toFloat())
			animator?.apply {
				this.duration = this@ExpandingTextView.duration
				addUpdateListener { setExpansion(it.animatedValue as Float) }
				addListener(ExpansionAnimatorListener(targetExpanded))
				start()
			}
		} else {
			setExpansion(if (expanding) 1f else 0f)
		}
	}

	fun setExpansion(newExpansion: Float) {
		// fully expanded: schedule the automatic collapse
		if (newExpansion == 1.0f) {
			// Clearing first keeps a single pending collapse. This runs before the equality check,
			// so setting 1 again restarts the 2.5 s timer.
			removeCallbacks(collapseRunnable)
			postDelayed(collapseRunnable, 2500L)
		}

		if (expansion == newExpansion) {
			return
		}

		val delta = newExpansion - expansion
		// The endpoints fix the state; between them, the sign of the change picks COLLAPSING or
		// EXPANDING.
		if (newExpansion == 1.0f) {
			state = State.EXPANDED
		} else if (newExpansion == 0f) {
			state = State.COLLAPSED
		} else if (delta < 0.0f) {
			state = State.COLLAPSING
		} else if (delta > 0.0f) {
			state = State.EXPANDING
		}

		expansion = newExpansion

		// For example, an expandedWidth of 868 at fraction 0.5 gives 100 + 434 = 534.
		val newWidth = minimumWidth + (expandedWidth * newExpansion).toInt()
		layoutParams.width = newWidth
		requestLayout()
		expansionListener?.onExpansionUpdate(state)
	}
}
