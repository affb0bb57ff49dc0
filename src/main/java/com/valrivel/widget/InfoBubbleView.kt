/*
 * A layout that fades itself in and out while tracking a four-value VisibilityState.
 * applyDisplayed is the single path: it ignores requests in the current direction, then either
 * runs a 300 ms alpha animation, whose listener sets the final visibility and state, or applies
 * them at once. Hiding leaves the view INVISIBLE, so it keeps its space in the layout.
 */
package com.valrivel.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrivel.android.R

class InfoBubbleView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
	enum class VisibilityState {
		HIDDEN, HIDING, DISPLAYING, DISPLAYED
	}

	/**
	 * Android calls onAnimationEnd after a cancel too; the flag stops a superseded fade from
	 * applying its final visibility.
	 */
	private inner class AnimationListener(private val targetVisibility: Int): AnimatorListenerAdapter() {
		var cancelled: Boolean = false

		override fun onAnimationCancel(animation: Animator) {
			cancelled = true
		}

		override fun onAnimationEnd(animation: Animator) {
			if (!cancelled) {
				visibility = targetVisibility
				state = if (targetVisibility == View.VISIBLE) VisibilityState.DISPLAYED else VisibilityState.HIDDEN
			}
		}

		override fun onAnimationStart(animation: Animator) {
			state = if (targetVisibility == View.VISIBLE) VisibilityState.DISPLAYING else VisibilityState.HIDING
		}
	}

	private var visibilityAnimator: ViewPropertyAnimator? = null

	/**
	 * Taken from the visibility the view has at construction.
	 */
	var state = if (visibility == View.VISIBLE) VisibilityState.DISPLAYED else VisibilityState.HIDDEN
		private set

	init {
		inflate(context, R.layout.view_info_bubble, this)
	}

	fun setDisplayed(displayed: Boolean) {
		applyDisplayed(displayed, true)
	}

	fun hide(animate: Boolean = true) {
		applyDisplayed(false, animate)
	}

	fun toggle(animate: Boolean = true) {
		// A fade in progress counts as its target, so toggling during a fade-in hides the view.
		if (state == VisibilityState.DISPLAYING || state == VisibilityState.DISPLAYED) {
			hide(animate)
		} else {
			show(animate)
		}
	}

	override fun onDetachedFromWindow() {
		visibilityAnimator?.cancel()
		visibilityAnimator = null
		removeCallbacks(null)
		super.onDetachedFromWindow()
	}

	fun applyDisplayed(displayed: Boolean, animate: Boolean) {
		if (displayed == (state == VisibilityState.DISPLAYING || state == VisibilityState.DISPLAYED)) {
			return
		}

		val targetVisibility = if (displayed) View.VISIBLE else View.INVISIBLE
		if (animate) {
			// The view must be VISIBLE for the fade to show, so it starts at alpha 0 when showing
			// and 1 when hiding.
			alpha = if (targetVisibility == View.VISIBLE) 0f else 1f
			visibility = View.VISIBLE
			visibilityAnimator?.cancel()

			// state moves to the in-progress value at once, so calls made before the
			// animation actually starts see the new direction.
			state = if (displayed) VisibilityState.DISPLAYING else VisibilityState.HIDING
			visibilityAnimator =
					animate().alpha(if (displayed) 1f else 0f)
					.setDuration(300L)
					.setListener(AnimationListener(targetVisibility))
		} else {
			state = if (displayed) VisibilityState.DISPLAYED else VisibilityState.HIDDEN
			alpha = if (displayed) 1f else 0f
			visibility = targetVisibility
		}
	}

	private fun show(animate: Boolean = true) {
		applyDisplayed(true, animate)
	}
}
