/*
 * True for every adapter position except the last; with 5 items, positions 0–3 pass.
 */
package app.guide.linkedaction

class NotLastItemPredicate(private val adapter: PlaceResultsAdapter) : (Int) -> Boolean {
  override fun invoke(position: Int) = position < adapter.itemCount - 1
}
