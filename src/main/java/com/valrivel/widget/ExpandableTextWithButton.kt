/*
 * A vertical layout that shows text clipped to a set number of lines, with a button whose label
 * switches between a "more" and a "less" string. Setting text resets the view to collapsed. The
 * collapsed setter sets the text view's line limit and rebuilds the button label, while buttonMode
 * decides whether the button is visible. In IfRequired mode that choice waits for a post, once the
 * text view has a layout whose line count can be compared with collapsedLines.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ViewExpandableTextWithButtonBinding
import app.util.ViewUtils
import com.valrivel.android.R

class ExpandableTextWithButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
	enum class ButtonMode {
		Always, IfRequired, Never
	}

	private val binding: ViewExpandableTextWithButtonBinding = ViewExpandableTextWithButtonBinding.inflate(LayoutInflater.from(context), this)

	private val arrowDownDrawable: Drawable?
	private val arrowUpDrawable: Drawable?

	private val collapsedText: String?
	private val expandedText: String?

	private var collapsedLines: Int = 0
	private var showArrow = true
	private var showUnderline = true

	/**
	 * Collapsed uses collapsedLines as maxLines, and expanded lifts the limit to
	 * Integer.MAX_VALUE. The label and arrow are rebuilt each time, but the button's visibility is
	 * not recomputed here.
	 */
	var collapsed: Boolean = true
		set(newValue) {
			field = newValue
			binding.textView.maxLines = if (collapsed) collapsedLines else Integer.MAX_VALUE
			setupShowMoreText(newValue)
		}

	var buttonMode: ButtonMode = ButtonMode.Always
		set(value) {
			field = value
			setupShowMoreVisibility(value)
		}

	/**
	 * Any new value, including null, puts the view back in the collapsed state. Null or empty text
	 * hides the text view (GONE), and the button's visibility is recomputed for the current mode.
	 */
	var text: CharSequence? = null
		set(value) {
			field = value
			collapsed = true
			binding.textView.text = value
			binding.textView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
			setupShowMoreVisibility(buttonMode)
		}

	init {
		orientation = VERTICAL

		// Attributes are read by index of the ExpandableTextWithButton styleable
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextWithButton)
		// Indices are 0 for the starting collapsed state, 1 and 2 for the label string resources,
		// 3 for the line count (default 3), 4 for the mode ordinal, 5 for the arrow flag and 6 for
		// the underline flag.
		collapsedLines = typedArray.getInt(3, 3)
		collapsed = typedArray.getBoolean(0, true)

		// The stored integer indexes ButtonMode, so it must be 0, 1 or 2 (Always, IfRequired,
		// Never). Without the attribute it falls back to IfRequired.
		buttonMode = ButtonMode.values()[typedArray.getInt(4, ButtonMode.IfRequired.ordinal)]
		setupShowMoreVisibility(buttonMode)
		val collapsedTextRes = typedArray.getResourceId(1, R.string.show_more)
		val expandedTextRes = typedArray.getResourceId(2, R.string.show_less)

		collapsedText = resources.getString(collapsedTextRes)
		expandedText = resources.getString(expandedTextRes)

		arrowDownDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down)
		arrowUpDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up)

		showArrow = typedArray.getBoolean(5, true)
		showUnderline = typedArray.getBoolean(6, true)

		// This runs after the labels, drawables and arrow/underline flags are loaded, so the label
		// reflects them; the typed array is recycled only after every attribute read.
		setupShowMoreText(collapsed)
		typedArray.recycle()
	}

	private fun setupShowMoreText(collapsed: Boolean) {
		val text = if (collapsed) collapsedText else expandedText
		if (text != null) {
			val spannableString = SpannableStringBuilder(text, 0, text.length)

			if (showArrow) {
				// The arrow takes the last of three appended spaces. For example, a 9-character
				// label becomes 12 characters, with the image on 11..12.
				spannableString.append("   ")
			}

			if (showUnderline) {
				// The underline covers only the label's own characters, not the spacer.
				spannableString.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			}

			if (showArrow) {
				val drawable = if (this.collapsed) arrowDownDrawable else arrowUpDrawable
				if (drawable != null) {
					// ImageSpan draws the drawable within its bounds, so they are set to its
					// intrinsic size first.
					drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
					val span = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
					spannableString.setSpan(span, spannableString.length - 1, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
				}
			}

			binding.showMoreButton.text = spannableString
		}
	}

	private fun setupShowMoreVisibility(buttonMode: ButtonMode) {
		when (buttonMode) {
			ButtonMode.Always -> binding.showMoreButton.visibility = View.VISIBLE
			ButtonMode.Never -> binding.showMoreButton.visibility = View.GONE
			ButtonMode.IfRequired -> {
				if (!collapsed) {
					binding.showMoreButton.visibility = View.VISIBLE
				} else {
					// The line count exists only after layout, so the check runs later, posted on
					// the text view.
					ViewUtils.postDelayed(binding.textView) {
						val layout = binding.textView.layout
						val item = binding.showMoreButton
						// The value is null when the view is expanded or not yet laid out, which
						// leaves the button visible. Only a laid-out collapsed text with at most
						// collapsedLines lines hides it: with collapsedLines 3, 5 lines shows the
						// button and 2 hides it.
						val maxLinesOverride = if (collapsed && layout != null) layout.lineCount > collapsedLines else null
						item.visibility = if (maxLinesOverride == false) View.GONE else View.VISIBLE
					}
				}
			}
		}
	}
}
