/*
 * A FlexboxLayout that turns a list of TagEntity into clickable TextViews, inflated from layouts
 * named by XML attributes. setTags rebuilds those children, and each click toggles a view's
 * selected flag and reports the tag and the new selection count to the TagListener. Selection
 * lives only in the views' selected flags: selectedTags maps selected views back to entities by
 * stripping the prefix from their text. When styled is false and a tag has a color, its view gets
 * selected and unselected backgrounds and text colors built from that color.
 */
package com.valrivel.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.selredex.entity.TagEntity
import app.core.util.dpToPx
import app.util.inflate
import app.core.util.parseColor
import com.google.android.flexbox.FlexboxLayout
import com.valrivel.android.R

/** A user-selectable list of tags. */
class TagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FlexboxLayout(
    context, attrs, 0
) {

  /**
   * Holds every entity from the last setTags call, including EMPTY entries that got no view.
   */
  val tags = mutableListOf<TagEntity>()

  private var tagLayoutId: Int
  private var ellipsizeLayoutId: Int
  /**
   * Prepended to each tag's text in setTags and removed again in selectedTags, so both must use
   * the same value.
   */
  private var prefix = "#"
  /**
   * Only read while setTags builds views, so it has to be set before setTags to take effect.
   */
  var styled = false
  private var exclusive = false
  private var listener: TagListener? = null

  init {
    val array = context.obtainStyledAttributes(attrs, R.styleable.TagsView)
    tagLayoutId = array.getResourceId(R.styleable.TagsView_tagLayout, R.layout.layout_simple_tag)
    // NO_ID (-1) means no ellipsis layout was given, and setTags then skips EMPTY entries.
    ellipsizeLayoutId = array.getResourceId(R.styleable.TagsView_tagEllipsisLayout, View.NO_ID)
    exclusive = array.getBoolean(R.styleable.TagsView_tagsExclusive, true)
    array.recycle()
  }

  fun setTagsViewListener(listener: TagListener) {
    this.listener = listener
  }

  fun setTags(tags: List<TagEntity>) {
    this.tags.clear()
    (0 until childCount).map { getChildAt(it) }.filterIsInstance<TextView>()
        .forEach { removeView(it) }
    this.tags.addAll(tags)
    tags.forEachIndexed { idx, item ->
      val v: TextView
      // The EMPTY entity marks an ellipsis item, which uses the ellipsis layout and keeps that
      // layout's text.
      val ellipsize = item == TagEntity.EMPTY
      if (ellipsize) {
        if (ellipsizeLayoutId > View.NO_ID) {
          v = inflate(
              ellipsizeLayoutId) as TextView
        } else {
          timber.log.Timber.w("Must specify ellipsizeItemLayoutId before using ellipsize")
          // The entry is skipped without a view, but it stays in tags and its index still uses up
          // an id.
          return@forEachIndexed
        }
      } else {
        v = inflate(tagLayoutId) as TextView
      }
      v.setOnClickListener {
        it.isSelected = !it.isSelected
        // When tagsExclusive is false, selecting a tag calls selectTags with exclusive true, which
        // deselects every other tag view.
        if (!exclusive && it.isSelected) {
          (it.tag as? TagEntity)?.let {
            selectTags(listOf(it.tagValue), true)
          }
        }
        (it.tag as? TagEntity)?.also {
          // The count is taken after the toggle and any deselection, so it matches the state the
          // user now sees.
          listener?.onTagClick(it, selectedCount)
        }
      }
      // Ids start at 1. For [a, EMPTY, b] with no ellipsis layout, the views get ids 1 and 3.
      v.id = idx + 1
      if (!ellipsize) {
        v.text = prefix + item.tagValue
      }
      // The entity stored here is what click handling and selectTags read back.
      v.tag = item
      if (!styled) {
        item.color?.let {
          with(parseColor(it)) {
            val color = this
            // The selected state is filled with the tag color, and the unselected state is only
            // outlined with it.
            val backgroundActive = GradientDrawable().apply {
              shape = GradientDrawable.RECTANGLE
              cornerRadius = resources.getDimension(R.dimen.tag_corner_radius)
              setColor(
                  ColorStateList.valueOf(color)
              )
            }
            val backgroundInactive = GradientDrawable().apply {
              shape = GradientDrawable.RECTANGLE
              cornerRadius = resources.getDimension(R.dimen.tag_corner_radius)
              // A 1dp stroke converted to pixels and truncated to an int.
              val sdf = dpToPx(context, 1f).toInt()
              setStroke(
                  sdf, color
              )
            }
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.colorControlHighlight, value, true)
            val rippleColor = value.data
            // The selected state is added first because a StateListDrawable uses the first
            // matching entry, and the empty state set matches any state.
            v.background = StateListDrawable().apply {
              addState(
                  intArrayOf(
                      android.R.attr.state_selected
                  ), RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundActive, null))
              addState(
                  intArrayOf(
                  ), RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundInactive, null))
            }
            // Selected text is white over the filled background, and unselected text takes the tag
            // color to match the outline.
            v.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf()
                    ), intArrayOf(
                    // Color when selected
                    context.getColor(R.color.white),
                    // Color when not selected
                    color
                )))
          }
        }
      }
      addView(v)
    }
  }

  /**
   * Marks views whose tag value is in selected. Only when exclusive is true are all others
   * deselected, so selectTags(listOf("x")) leaves "y" selected, while passing true clears it.
   * Views without a TagEntity tag are ignored, and the listener is not called.
   */
  fun selectTags(selected: List<String>, exclusive: Boolean = false) {
    val tagSet = selected.toSet()
    for (i in 0 until childCount) {
      val v = getChildAt(i)
      val tagEntity = v.tag as? TagEntity
      tagEntity?.let {
        if (tagSet.contains(it.tagValue)) {
          v.isSelected = true
        } else if (exclusive) {
          v.isSelected = false
        }
      }
    }
  }

  val selectedCount: Int
    get() = selectedTags.size

  /**
   * Reads each selected child's text, strips the prefix ("#red" becomes "red"), and keeps the
   * entities in tags whose value is in that set, in tags order.
   */
  val selectedTags: List<TagEntity>
    get() = (0 until childCount).map { getChildAt(it) }.filter { it.isSelected }
        .map { (it as TextView).text.toString().removePrefix(prefix) }.toSet().let { tagSet ->
          tags.filter {
            tagSet.contains(it.tagValue)
          }
        }

  interface TagListener {
    fun onTagClick(
        tag: TagEntity,
        count: Int
    )
  }
}
