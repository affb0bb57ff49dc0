/*
 * Shows the display-text layout when the observed flag is true and removes it from layout (GONE)
 * when false.
 */
package app.guide.products

import android.view.View

class DisplayTextVisibilityObserver(
  private val fragment: ProductFormFragment
) : Function1<Boolean, Unit> {
  override fun invoke(loading: Boolean) {
    fragment.run {
      binding.productDisplayTextLayout.visibility =
          if (loading) View.VISIBLE else View.GONE
    }
  }
}
