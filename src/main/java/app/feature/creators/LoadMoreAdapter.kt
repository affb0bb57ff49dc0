package app.feature.creators

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds one footer row after the items while loading is true.
 */
abstract class LoadMoreAdapter<T, V: RecyclerView.ViewHolder> : RecyclerView.Adapter<V>() {
    protected var loading = false
        private set
    val items = mutableListOf<T>()

    /**
     * Example: 5 items while loading give a count of 6.
     */
    override fun getItemCount() = if (loading) items.size + 1 else items.size

    /**
     * The footer is view type 1, and items are 0.
     */
    override fun getItemViewType(position: Int): Int = if (loading && position >= items.size) 1 else 0

    fun showLoadingFooter() {
        // The guards keep notify calls in step with the state. Repeated calls do nothing.
        if (loading) return
        loading = true
        notifyItemInserted(items.size)
    }

    fun hideLoadingFooter() {
        if (!loading) return
        loading = false
        // Removes the row at items.size, so items must not change size between showing and hiding
        // the footer.
        notifyItemRemoved(items.size)
    }

    /** Replaces the whole list (the notifications screen hands each loaded list over whole) and rebinds every row. */
    fun submitList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
