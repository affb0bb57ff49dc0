/*
 * Click handler that ignores the clicked view and passes its fixed category index to the selection
 * listener.
 */
package app.feature.pagination

import android.view.View

internal class CategoryClickListener(
        private val listener: OnCategorySelectedListener,
        private val categoryIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View?) = listener.onCategorySelected(categoryIndex)
}
