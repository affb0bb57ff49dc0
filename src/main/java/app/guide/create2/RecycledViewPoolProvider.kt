/*
 * Factory lambda that returns a new RecycledViewPool on each call.
 */
package app.guide.create2

private val RecycledViewPoolProvider =
    { androidx.recyclerview.widget.RecyclerView.RecycledViewPool() }
