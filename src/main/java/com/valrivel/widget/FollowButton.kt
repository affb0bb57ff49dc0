/*
 * A button whose label follows its selected state: the follow string when unselected and the
 * following string when selected, starting with follow.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.R

class FollowButton : AppCompatButton {
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.buttonStyle) {
		setText(com.valrivel.android.R.string.follow)
	}

	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		setText(if (selected) com.valrivel.android.R.string.following else com.valrivel.android.R.string.follow)
	}
}
