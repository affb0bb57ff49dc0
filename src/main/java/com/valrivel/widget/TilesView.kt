/*
 * A ConstraintLayout that inflates view_tiles into itself once its own inflation finishes, then
 * lays out one TextView tile per ColorDisplayable through the Flow helper with id flow. setTiles
 * builds each tile's text and color from the item's resources, sends clicks to the TileListener,
 * and appends blank tiles so the last row is full. onFinishInflate must run before setTiles,
 * because setTiles looks up the Flow.
 */
package com.valrivel.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.guide.model2.ColorDisplayable
import app.core.util.inflate
import app.core.util.inflateInto
import app.core.util.withAlpha
import com.valrivel.android.R

class TilesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(
    context, attrs, 0
) {

  private val tiles = mutableListOf<ColorDisplayable>()
  private var listener: TileListener? = null

  override fun onFinishInflate() {
    super.onFinishInflate()
    inflateInto(R.layout.view_tiles, true)
  }

  fun setTilesViewListener(listener: TileListener) {
    this.listener = listener
  }

  fun setTiles(tiles: List<ColorDisplayable>) {
    (0 until childCount).map { getChildAt(it) }.filterIsInstance<TextView>()
        .forEach {
          val flow = findViewById<Flow>(R.id.flow)
          // remove from flow before removing from parent
          flow.removeView(it)
          removeView(it)
        }
    this.tiles.addAll(tiles)
    val tilesPerRow = resources.getInteger(R.integer.tiles_per_row)
    // Dont let it add a gap to the end of a row.
    val paddingTiles = (tilesPerRow - tiles.size % tilesPerRow) % tilesPerRow
    val ids = mutableListOf<Int>()
    tiles.forEachIndexed { idx, item ->
      val v = inflate(
          R.layout.layout_simple_tile) as TextView
      v.setOnClickListener {
        listener?.onTileClick(item)
      }
      // Ids start at 1 so every tile has a valid view id, and padding tiles continue after the
      // last real one.
      val id = idx + 1
      v.id = id
      ids += id

      v.setText(context.getString(item.displayNameRes))
      v.tag = item
      val color = context.getColor(item.colorRes)
      // Selected tiles are drawn with the color at 20% alpha, and unselected tiles with the full
      // color.
      val backgroundActive = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = resources.getDimension(R.dimen.tag_corner_radius)
        setColor(
            ColorStateList.valueOf(
                withAlpha(
                    color, .2f)
            )
        )
      }
      val backgroundInactive = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = resources.getDimension(R.dimen.tag_corner_radius)
        setColor(
            ColorStateList.valueOf(color)
        )
      }
      val rippleColorResolved = TypedValue()
      context.theme.resolveAttribute(android.R.attr.colorControlHighlight, rippleColorResolved, true)
      val rippleColor = rippleColorResolved.data
      // The selected entry goes first because the empty state set would otherwise match every
      // state.
      v.background = StateListDrawable().apply {
        addState(
            intArrayOf(
                android.R.attr.state_selected
            ), RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundActive, null))
        addState(
            intArrayOf(
            ), RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundInactive, null))
      }

      addView(v)
      // The Flow positions only the views it references, so each tile is added both to this layout
      // and to the Flow.
      findViewById<Flow>(R.id.flow).addView(v)
    }
    // Padding tiles get no text, tag, click listener or custom background, only what the tile
    // layout gives them.
    for (i in 0 until paddingTiles) {
      val v = inflate(
          R.layout.layout_simple_tile) as TextView
      // For example, with 7 tiles the two padding tiles get ids 8 and 9.
      val id = tiles.size + i + 1
      v.id = id
      ids += id
      addView(v)
      findViewById<Flow>(R.id.flow).addView(v)
    }
  }

  interface TileListener {
    fun onTileClick(item: ColorDisplayable)
  }
}
