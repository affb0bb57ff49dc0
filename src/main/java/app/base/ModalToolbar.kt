package app.base

import androidx.appcompat.widget.Toolbar
import com.valrivel.android.R

/**
 * The toolbar of a modal screen, shown over a screen that may draw its own bar (the editor's
 * style screens): the activity's toolbar gets [indicator] when the activity has one.
 */
fun BaseActivity.setupToolbar(indicator: IndicatorType, isModal: Boolean) {
    if (findViewById<Toolbar>(R.id.toolbar) != null) setupToolbar(indicator)
}
