/*
 * An image button whose icon follows its selected state: a close icon when selected, a horizontal
 * "more" icon otherwise, drawn white over a tag-style background.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.valrivel.android.R

class TagsToggleExpandButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageButton(
    context, attrs, R.attr.imageButtonStyle
) {

  init {
    setBackgroundResource(R.drawable.tag_background_preview)
    val color = ContextCompat.getColor(context, R.color.white)
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
    scaleType = ImageView.ScaleType.CENTER_CROP
    // Assigning the property its own value runs the overridden setSelected once, so the starting
    // icon is set during construction.
    isSelected = isSelected
  }

  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    setImageResource(
        if (selected) R.drawable.ic_close else R.drawable.ic_more_horizontal)
  }
}
