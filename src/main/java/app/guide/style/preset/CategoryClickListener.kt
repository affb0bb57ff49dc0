/*
 * Forwards a category tap's adapter position to the fragment's selectPosition handler.
 */
package app.guide.style.preset

import app.feature.pagination.OnCategorySelectedListener

class CategoryClickListener(private val fragment: PresetFragment) : OnCategorySelectedListener {
    override fun onCategorySelected(position: Int) {
        fragment.selectPosition(position)
    }
}
