/*
 * Shows the error text only when the observed list is empty, then hands the list, even an empty
 * one, to the fragment's adapter.
 */
package app.guide.products

import android.view.View

class ErrorsObserver(
  private val fragment: QuickSelectFragment
) : Function1<List<*>, Unit> {
  override fun invoke(list: List<*>) {
    fragment.run {
      val listEmpty = list.isEmpty()
      binding.errorText.visibility = if (listEmpty) View.VISIBLE else View.GONE
      adapter.updateItems(list)
    }
  }
}
