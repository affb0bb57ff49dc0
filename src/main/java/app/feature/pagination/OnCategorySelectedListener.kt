/*
 * Callback that receives the position of a tapped category row.
 */
package app.feature.pagination

internal interface OnCategorySelectedListener {
    fun onCategorySelected(categoryIndex: Int)
}
