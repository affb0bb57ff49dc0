/*
 * Sealed set of screen states, one subclass per kind of content. Every subclass except ChartSet
 * has a loading flag, which defaults to false. Count fields in Overview default to null, while
 * GuideOverview's default to zero.
 */
package app.valrivel.stats

sealed class StatsState {
    data class Overview(
        val profileViews: Int? = null,
        val shopViews: Int? = null,
        val valrivelViews: Int? = null,
        val loading: Boolean = false,
    ) : StatsState()

    data class GuideOverview(
        val title: String? = null,
        val views: Int = 0,
        val likes: Int = 0,
        val loading: Boolean = false,
    ) : StatsState()

    data class RalveRex(
        val jumpropes: List<ListItem> = emptyList(),
        val loading: Boolean = false,
    ) : StatsState()

    data class Chart(
        val title: String? = null,
        val chartData: ChartData? = null,
        val loading: Boolean = false
    ) : StatsState()

    /**
     * Groups several Chart states and has no loading flag of its own.
     */
    data class ChartSet(
        val charts: List<Chart>
    ) : StatsState()
}
