/*
 * Reports the first visible item's position each time it changes during a user-started scroll.
 * onScrollStateChanged tracks the drag and settle states, and onScrolled reads them before calling
 * onPageChanged.
 */
package app.feature.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Listens for page changes while the user scrolls.
 *
 * Ensures only user-driven scrolls trigger changes.
 */
class PageScrollListener(
  private val onPageChanged: (Int) -> Unit
) : RecyclerView.OnScrollListener() {
  private var isDragging = false
  private var isSettling = false
  /**
   * This is the last position reported. Starting at -1 means the first valid position always
   * differs from it and is reported.
   */
  private var currentPage = -1

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)
    when (newState) {
      RecyclerView.SCROLL_STATE_DRAGGING -> {
        isDragging = true
        isSettling = false
      }
      RecyclerView.SCROLL_STATE_SETTLING -> {
        // A fling keeps counting only if a drag came before it. A settle that starts on its own,
        // as from a programmatic smooth scroll, leaves both flags false.
        isSettling = isDragging
        isDragging = false
      }
      RecyclerView.SCROLL_STATE_IDLE -> {
        isDragging = false
        isSettling = false
      }
    }
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    if (isDragging || isSettling) {
      val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
      val firstVisible = layoutManager.findFirstVisibleItemPosition()
      if (firstVisible != RecyclerView.NO_POSITION && firstVisible != currentPage) {
        currentPage = firstVisible
        onPageChanged(currentPage)
      }
    }
  }
}
