/*
 * Adapts a list of TextResProvider items for a Spinner, using each item's string resource as its
 * label. The closed spinner and its drop-down use separate layouts. Each layout has its own
 * holder, kept in the row view's tag, so recycled rows are rebound without inflating again.
 */
package app.analytics

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.valrivel.stats.TextResProvider
import app.util.inflate
import com.valrivel.android.R
import com.valrivel.android.databinding.ItemSpinnerChartPeriodBinding
import com.valrivel.android.databinding.ItemSpinnerChartPeriodCollapsedBinding

class AnalyticsSpinnerAdapter<T : TextResProvider>(
        context: Context,
        val items: List<T>
) :
        ArrayAdapter<T>(
                context,
                R.layout.item_spinner_chart_period_collapsed,
                items
        ) {

    /**
     * Holder for drop-down rows. It is stored in the view tag so getDropDownView can reuse the
     * binding.
     */
    inner class ItemViewHolder(view: View) {
        val vb = ItemSpinnerChartPeriodBinding.bind(view)
    }

    inner class CollapsedViewHolder(view: View) {
        val vb = ItemSpinnerChartPeriodCollapsedBinding.bind(view)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view's tag supplies the binding. With no convertView, a row is inflated
        // unattached to the parent and then tagged. Either way, the label is reset from
        // items[position].
        return (convertView
                ?.let { view -> view.tag as AnalyticsSpinnerAdapter<*>.ItemViewHolder }
                ?.vb
                ?: run {
                    val view = parent.inflate(R.layout.item_spinner_chart_period, false)
                    ItemViewHolder(view).also {
                        view.tag = it
                    }
                }.vb)
                .run {
                    text.text = context.getString(items[position].textResId)
                    root
                }
    }

    /**
     * Follows the same reuse pattern as the drop-down, but for the view the spinner shows when
     * closed.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (convertView
                ?.let { view -> view.tag as AnalyticsSpinnerAdapter<*>.CollapsedViewHolder }
                ?.vb
                ?: run {
                    val view = parent.inflate(R.layout.item_spinner_chart_period_collapsed, false)
                    CollapsedViewHolder(view).also {
                        view.tag = it
                    }
                }.vb)
                .run {
                    text.text = context.getString(items[position].textResId)
                    root
                }
    }
}
