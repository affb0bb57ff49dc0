/*
 * Lays out a list whose left and right padding both come from the owning CreationRecyclerView's
 * sidePadding, and which scrolls horizontally only while that view's enableScrolling is true.
 */
package com.valrivel.feature.guide.basic

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CreationLayoutManager(private val parentRecycler: CreationRecyclerView, context: Context, context1: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
  override fun getPaddingLeft(): Int {
    return parentRecycler.sidePadding
  }

  override fun getPaddingRight(): Int {
    return parentRecycler.sidePadding
  }

  override fun canScrollHorizontally(): Boolean = parentRecycler.enableScrolling and super.canScrollHorizontally()
}
