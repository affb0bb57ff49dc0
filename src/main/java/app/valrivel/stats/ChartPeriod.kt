/*
 * Lists the selectable chart periods, from this week through last year. Each constant carries a
 * string resource id through TextResProvider, so code can show any period's label without a
 * separate lookup.
 */
package app.valrivel.stats

import androidx.annotation.StringRes
import com.valrivel.android.R

enum class ChartPeriod(
    @StringRes override val textResId: Int
): TextResProvider {
    ThisWeek(R.string.this_week),
    LastWeek(R.string.last_week),
    ThisMonth(R.string.this_month),
    LastMonth(R.string.last_month),
    Last30Days(R.string.last_30_days),
    Last60Days(R.string.last_60_days),
    Last3Months(R.string.last_3_months),
    Last6Months(R.string.last_6_months),
    ThisYear(R.string.this_year),
    LastYear(R.string.last_year);

    /**
     * An empty companion lets extension members be declared on ChartPeriod.Companion.
     */
    companion object
}
