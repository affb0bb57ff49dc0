/*
 * Moves a dragged item within the adapter's list by removing it at from and inserting it at to.
 * Moving from 0 to 2 turns [a, b, c] into [b, c, a].
 */
package app.combine

class MoveItemHandler(
    private val fragment: CombineMediaFragment
) : (Int, Int) -> Unit {
    override fun invoke(from: Int, to: Int) {
        val mediaAdapter = fragment.mediaAdapter
        val items = mediaAdapter.items
        val moved = items.removeAt(from)
        items.add(to, moved)
        mediaAdapter.notifyItemMoved(from, to)
        mediaAdapter.notifyDataSetChanged()
    }
}
