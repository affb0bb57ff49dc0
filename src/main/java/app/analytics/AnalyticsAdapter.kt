/*
 * Shows an analytics screen as one RecyclerView list of mixed StatsState items: view counts, a
 * guide summary, a tabbed horizontal list of jumpropes, and bar charts. Callers feed data through
 * upsertItem. An item of a kind already present is replaced in place and notified with a payload,
 * so only its content is rebound. A new item is inserted at a fixed slot. Chart data goes through
 * setItems, which keeps every non-chart item in front and replaces the tail. A full bind builds
 * the tabs, the nested adapter and the chart styling, while a payload bind only refreshes content.
 * Clicks and tab changes leave through AnalyticsListener.
 */
package app.analytics

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.guide.model2.ChartEntry
import app.valrivel.stats.JumpropesTab
import app.valrivel.stats.ListItem
import app.valrivel.stats.StatsState
import app.glide.ImageLoader
import app.util.addTabListener
import app.util.inflate
import app.util.setOnDebouncedClickListener
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.valrivel.android.R
import com.valrivel.android.databinding.ItemAnalyticsChartBinding
import com.valrivel.android.databinding.ItemAnalyticsGuideOverviewBinding
import com.valrivel.android.databinding.ItemAnalyticsJumpropesBinding
import com.valrivel.android.databinding.ItemAnalyticsOverviewBinding
import java.text.SimpleDateFormat

class AnalyticsAdapter(
        val imageLoader: ImageLoader,
        val inputFormat: SimpleDateFormat,
        val listener: AnalyticsListener
): RecyclerView.Adapter<ViewHolder>() {
    /**
     * Integer markers passed to notifyItemChanged. The payload overload of onBindViewHolder
     * matches them to choose a content-only rebind instead of a full bind.
     */
    object Payloads {
        const val overviewPayload = 110
        const val guideOverviewPayload = 111
        const val jumpropesPayload = 112
        const val chartLoadingPayload = 113
    }

    /**
     * Ordered backing list for the adapter. upsertItem keeps at most one Overview, GuideOverview
     * and RalveRex each, and setItems keeps all Chart items after them.
     */
    val items = mutableListOf<StatsState>()

    /**
     * These codes must match the ones in onCreateViewHolder. A ChartSet is never stored here
     * because upsertItem unwraps it into its charts, so reaching the else branch means the list
     * was filled some other way.
     */
    override fun getItemViewType(position: Int): Int {
        return when(val item = items[position]) {
            is StatsState.Overview -> 1
            is StatsState.GuideOverview -> 2
            is StatsState.RalveRex -> 3
            is StatsState.Chart -> 4
            else -> throw IllegalStateException("Unsupported item type")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class OverviewViewHolder(val view: View): ViewHolder(view) {
        val binding = ItemAnalyticsOverviewBinding.bind(view)

        /**
         * While loading, all three counts show the placeholder string. Otherwise each non-null
         * count is converted with toInt() before display. A null count leaves whatever text the
         * view already had, which on a recycled holder can be an older value.
         */
        fun bind(item: StatsState.Overview) {
            if(item.loading) {
                binding.valrivelViewsCount.setText(R.string.views_count_undefined)
                binding.profileViewsCount.setText(R.string.views_count_undefined)
                binding.shopViewsCount.setText(R.string.views_count_undefined)
            } else {
                item.valrivelViews?.let {
                    binding.valrivelViewsCount.text = it.toInt().toString()
                }
                item.profileViews?.let {
                    binding.profileViewsCount.text = it.toInt().toString()
                }
                item.shopViews?.let {
                    binding.shopViewsCount.text = it.toInt().toString()
                }
            }
        }
    }

    inner class GuideOverviewViewHolder(val view: View): ViewHolder(view) {
        val binding = ItemAnalyticsGuideOverviewBinding.bind(view)

        /**
         * The title is set in both states, so it stays visible while the counts show placeholders.
         */
        fun bind(item: StatsState.GuideOverview) {
            binding.guideTitle.text = item.title

            if(item.loading) {
                binding.viewsCount.setText(R.string.views_count_undefined)
                binding.likesCount.setText(R.string.views_count_undefined)
            } else {
                binding.viewsCount.text = item.views.toString()
                binding.likesCount.text = item.likes.toString()
            }
        }
    }

    /**
     * Acts as the nested StatsAdapter's click listener and forwards row clicks to the outer
     * AnalyticsListener. adapter stays null until the first full bind creates it.
     */
    inner class JumpropesViewHolder(val view: View): ViewHolder(view), StatsAdapter.ItemClickListener {
        val binding = ItemAnalyticsJumpropesBinding.bind(view)
        /**
         * The array order sets the tab order: Recent first, then Top.
         */
        val tabTypes by lazy { arrayOf(JumpropesTab.Recent, JumpropesTab.Top) }
        var adapter: StatsAdapter? = null

        override fun onItemClick(item: ListItem.Item) {
            listener.onItemClicked(item)
        }

        /**
         * Pushes the item's rows into the nested adapter. Every branch does nothing to the rows
         * while adapter is null, so a full bind must create the adapter before calling this.
         */
        fun bind(item: StatsState.RalveRex) {
            if(item.loading) {
                binding.emptyView.isVisible = false
                val items = mutableListOf<ListItem>()
                // The placeholder count is min(3, current row count), or 3 when there is no
                // adapter. For example, 5 current rows give 3 placeholders, 2 rows give 2, and 0
                // rows give none.
                repeat(3.coerceAtMost(adapter?.itemCount ?: 3)) {
                    items.add(ListItem.Empty)
                }
                adapter?.apply {
                    this.items.clear()
                    this.items.addAll(items)
                    notifyDataSetChanged()
                }
            } else {
                // An empty result shows the empty view and clears the rows (or placeholders) held
                // before.
                if(item.jumpropes.isEmpty()) {
                    binding.emptyView.isVisible = true
                    adapter?.apply {
                        items.clear()
                        notifyDataSetChanged()
                    }
                } else {
                    // A non-empty result hides the empty view and replaces every row, placeholders
                    // included, with the loaded jumpropes.
                    binding.emptyView.isVisible = false
                    adapter?.apply {
                        items.clear()
                        items.addAll(item.jumpropes)
                        notifyDataSetChanged()
                    }
                }
            }
        }


    }

    /**
     * highlighted is read only by the payload path in onBindViewHolder, which uses it to decide
     * whether to clear the selected bar.
     */
    inner class ChartViewHolder(val view: View): ViewHolder(view) {
        val binding = ItemAnalyticsChartBinding.bind(view)
        var highlighted = false

        /**
         * Used for both a null chartData and a totalCount of zero. It also hides the progress
         * indicator left over from the loading state.
         */
        fun showEmptyState() {
            binding.chart.isVisible = false
            binding.emptyView.isVisible = true
            binding.progress.isVisible = false
        }
    }

    // Replaces the chart items, keeping all other items in front of them
    fun setItems(items: List<StatsState.Chart>) {
        // Non-chart items are moved to the front and followed by the new charts. The notify calls
        // assume charts already sat after every other item. Example: the list [Overview, RalveRex,
        // Chart, Chart] with 3 new charts gives originalSize 4 and newSize 5, so the code notifies
        // changed(2, 2) and inserted(4, 1). With 1 new chart it gives newSize 3 and notifies
        // changed(2, 1) and removed(3, 1).
        val existingItems = this.items.filter { it !is StatsState.Chart }
        val originalSize = this.items.size
        val otherSizeBefore = existingItems.size
        this.items.clear()
        this.items.addAll(existingItems + items)
        val newSize = this.items.size
        // This always equals newSize. Comparing it with originalSize tells whether the list grew.
        val otherSizeAfter = otherSizeBefore + items.size

        if(otherSizeAfter > originalSize) {
            notifyItemRangeChanged(otherSizeBefore, originalSize - otherSizeBefore)
            notifyItemRangeInserted(originalSize, newSize - originalSize)
        } else {
            // When the chart count stays the same, the removed range has length zero, and only the
            // changed range has an effect.
            notifyItemRangeChanged(otherSizeBefore, newSize - otherSizeBefore)
            notifyItemRangeRemoved(newSize, originalSize - newSize)
        }
    }

    /**
     * Replaces the stored item of the same kind and notifies it with its payload, or inserts the
     * item if none exists. Overview and GuideOverview go in at index 0, so the one inserted later
     * ends up first. RalveRex goes in at index 1 when the list is long enough.
     */
    fun upsertItem(data: StatsState) {
        when(data) {
            is StatsState.Overview -> {
                val itemIndex = items.indexOfFirst { it is StatsState.Overview }
                if(itemIndex != -1) {
                    items[itemIndex] = data
                    notifyItemChanged(itemIndex, Payloads.overviewPayload)
                } else {
                    val overviewPosition = 0
                    // Both branches yield index 0. An empty list is appended to, and any other
                    // list gets the item inserted at the front.
                    val position = if(items.size > overviewPosition) {
                        items.add(overviewPosition, data)
                        0
                    } else {
                        val size = items.size
                        items.add(data)
                        size
                    }
                    notifyItemInserted(position)
                }
            }
            is StatsState.GuideOverview -> {
                val itemIndex = items.indexOfFirst { it is StatsState.GuideOverview }
                if(itemIndex != -1) {
                    items[itemIndex] = data
                    notifyItemChanged(itemIndex, Payloads.guideOverviewPayload)
                } else {
                    val guideOverviewPosition = 0
                    val position = if(items.size > guideOverviewPosition) {
                        items.add(guideOverviewPosition, data)
                        0
                    } else {
                        val size = items.size
                        items.add(data)
                        size
                    }
                    notifyItemInserted(position)
                }
            }
            is StatsState.RalveRex -> {
                val itemIndex = items.indexOfFirst { it is StatsState.RalveRex }
                if(itemIndex != -1) {
                    items[itemIndex] = data
                    notifyItemChanged(itemIndex, Payloads.jumpropesPayload)
                } else {
                    val jumpropesPosition = 1
                    // With fewer than two items, RalveRex is appended instead. For example, an
                    // empty list puts it at 0, and [Overview] puts it at 1.
                    val position = if(items.size > jumpropesPosition) {
                        items.add(jumpropesPosition, data)
                        1
                    } else {
                        val size = items.size
                        items.add(data)
                        size
                    }
                    notifyItemInserted(position)
                }
            }
            is StatsState.ChartSet -> {
                setItems(data.charts)
            }
            is StatsState.Chart -> {
                setItems(listOf(data))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType) {
            1 -> OverviewViewHolder(parent.inflate(R.layout.item_analytics_overview, false))
            2 -> GuideOverviewViewHolder(parent.inflate(R.layout.item_analytics_guide_overview, false))
            3 -> JumpropesViewHolder(parent.inflate(R.layout.item_analytics_jumpropes, false))
            4 -> ChartViewHolder(parent.inflate(R.layout.item_analytics_chart, false))
            else -> throw IllegalStateException("Invalid viewType")
        }
    }

    /**
     * Payload binds skip the heavy setup in the full bind. Any unrecognised payload falls back to
     * a full bind, once for each such payload.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isEmpty()) {
            // An empty payload list means a full rebind. The base implementation delegates to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payload ->
                when(payload) {
                    Payloads.overviewPayload -> {
                        // The type check skips a payload that reaches a holder of another kind,
                        // which would otherwise fail the cast.
                        if(holder is OverviewViewHolder) {
                            holder.bind(items[position] as StatsState.Overview)
                        }
                    }
                    Payloads.guideOverviewPayload -> {
                        if(holder is GuideOverviewViewHolder) {
                            holder.bind(items[position] as StatsState.GuideOverview)
                        }
                    }
                    Payloads.jumpropesPayload -> {
                        if(holder is JumpropesViewHolder) {
                            holder.bind(items[position] as StatsState.RalveRex)
                        }
                    }
                    Payloads.chartLoadingPayload -> {
                        // The highlight is cleared only while the holder is flagged as highlighted;
                        // otherwise the payload is ignored.
                        if(holder is ChartViewHolder && holder.highlighted) {
                            holder.binding.chart.highlightValue(null, false) // Clears the highlighted bar
                        }
                    }
                    else -> super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    /**
     * Full bind: it builds each holder from scratch, because a recycled holder still carries the
     * views and state of whatever it showed last.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder) {
            is OverviewViewHolder -> holder.bind(items[position] as StatsState.Overview)
            is GuideOverviewViewHolder -> holder.bind(items[position] as StatsState.GuideOverview)
            is JumpropesViewHolder -> {
                val jumpropes = items[position] as StatsState.RalveRex
                holder.binding.tabLayout.apply {
                    // Old tabs are removed first so that rebinding a recycled holder does not
                    // duplicate them. Each tab's tag holds its JumpropesTab, and the selection
                    // callback casts the tag back to that type.
                    removeAllTabs()
                    holder.tabTypes.forEach { tabType ->
                        addTab(newTab().apply {
                            setTag(tabType)
                            setText(tabType.textResId)
                        })
                    }
                    addTabListener({ tab -> listener.onTabSelected(tab?.tag as JumpropesTab) })
                }
                holder.binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(holder.view.context, RecyclerView.HORIZONTAL, false)
                    // A new StatsAdapter is created on every full bind and stored in
                    // holder.adapter. holder.bind below depends on it, so this must run first.
                    adapter = StatsAdapter(imageLoader, holder).also { holder.adapter = it }
                }
                holder.bind(jumpropes)
                holder.binding.viewAll.setOnDebouncedClickListener { listener.onViewAllClicked() }
            }
            is ChartViewHolder -> {
                val chart = items[position]  as StatsState.Chart
                holder.binding.chartTitle.text = chart.title
                // Clearing first drops data from a previous bind before one of the three states is
                // chosen: loading shows progress, data with a totalCount above zero shows the
                // chart, and anything else shows the empty view.
                holder.binding.chart.clear()
                val chartData = chart.chartData
                if(chart.loading) {
                    holder.binding.chart.isVisible = false
                    holder.binding.emptyView.isVisible = false
                    holder.binding.progress.isVisible = true
                } else {
                    if(chartData != null) {
                        if(chartData.totalCount > 0) {
                            holder.binding.chart.isVisible = true
                            holder.binding.emptyView.isVisible = false
                            holder.binding.progress.isVisible = false

                            // Entries are placed by their list index, so the third entry sits at x
                            // = 2. The original entry is passed along as the third argument.
                            val entries = chartData.entries.mapIndexed { index, entry ->
                                ChartEntry(index.toFloat(), entry.value, entry)
                            }
                            val dataSet = BarDataSet(entries, "").apply {
                                color = holder.itemView.context.getColor(R.color.colorAccent)
                                // Per-bar value labels are turned off. Values are shown through
                                // the marker view instead.
                                setDrawValues(false)
                            }

                            val data = BarData(listOf<IBarDataSet>(dataSet))

                            holder.binding.chart.apply {
                                setData(data)

                                description.isEnabled = false

                                setDrawBarShadow(false)
                                setDrawGridBackground(false)

                                animateY(400)
                                setScaleEnabled(false)
                                setFitBars(true)
                                setPinchZoom(false)
                                setDoubleTapToZoomEnabled(false)
                                setHighlightPerDragEnabled(false)
                                legend.isEnabled = false

                                xAxis.apply {
                                    // Granularity 1 keeps one x label per integer step, which
                                    // matches the index-based x values. The formatter receives the
                                    // same entries so it can build labels from them.
                                    granularity = 1f
                                    setDrawGridLines(false)
                                    axisLineColor = holder.itemView.context.getColor(R.color.pale_gray)
                                    this.position = XAxis.XAxisPosition.BOTTOM
                                    textColor = holder.itemView.context.getColor(R.color.lightGrey)
                                    // getDimension returns pixels, and the chart library treats
                                    // textSize as dp, so the value is divided by density. For
                                    // example, 36 px at density 3 gives 12.
                                    textSize = holder.itemView.resources.getDimension(R.dimen.analytics_axis_labels_font_size) / holder.itemView.resources.displayMetrics.density
                                    typeface = ResourcesCompat.getFont(holder.itemView.context, R.font.avenir_next_medium)

                                    valueFormatter = ChartDateAxisFormatter(holder.itemView.context, chartData.entries.toList(), inputFormat)
                                }
                                axisRight.isEnabled = false
                                axisLeft.apply {
                                    granularity = 1f
                                    setDrawGridLines(false)
                                    spaceTop = 5f
                                    // A zero minimum anchors every bar at the baseline.
                                    // setLabelCount(3, false) asks for about three labels without
                                    // forcing exact steps.
                                    axisMinimum = 0f
                                    setDrawAxisLine(false)
                                    setLabelCount(3, false)
                                    textColor = holder.itemView.context.getColor(R.color.lightGrey)
                                    textSize = holder.itemView.resources.getDimension(R.dimen.analytics_axis_labels_font_size) / holder.itemView.resources.displayMetrics.density
                                    typeface = ResourcesCompat.getFont(holder.itemView.context, R.font.avenir_next_medium)
                                }

                                val mv = ChartMarkerView(
                                        holder.itemView.context,
                                        R.layout.view_chart_marker,
                                        inputFormat
                                )
                                mv.chartView = this // For bounds control
                                marker = mv

                                // The selection listener receives both the holder and this bind's
                                // chartData, so it works with the data currently shown.
                                setOnChartValueSelectedListener(TouchStateListener(holder, chartData))

                                // Forces a redraw after all the data and styling changes above.
                                invalidate()
                            }
                        } else {
                            holder.showEmptyState()
                        }
                    } else {
                        holder.showEmptyState()
                    }
                }
            }
        }
    }

    /**
     * Implemented by the screen that hosts the list. It receives nested row clicks, View All
     * clicks and jumpropes tab changes.
     */
    interface AnalyticsListener {
        fun onItemClicked(item: ListItem.Item)
        fun onViewAllClicked()
        fun onTabSelected(tab: JumpropesTab)
    }
}
