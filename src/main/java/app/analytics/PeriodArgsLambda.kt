/*
 * Function object that writes a JumpropesTab and a ChartPeriod into a Bundle as Serializable
 * values under two fixed keys.
 */
package app.analytics

import android.os.Bundle
import app.valrivel.stats.ChartPeriod
import app.valrivel.stats.JumpropesTab

class PeriodArgsLambda(
    private val spinnerOption: JumpropesTab,
    private val periodOption: ChartPeriod,
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putSerializable("spinner_option_extra", spinnerOption)
        bundle.putSerializable("period_option_extra", periodOption)
    }
}
