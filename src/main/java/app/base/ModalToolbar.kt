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

/** The same for a style screen: [showNavigationIcon] (and [title]) on the activity's toolbar, where it has one. */
fun BaseActivity.setupToolbar(showNavigationIcon: IndicatorType, statusBarSelection: Boolean, title: CharSequence? = null) {
    if (findViewById<Toolbar>(R.id.toolbar) != null) setupToolbar(showNavigationIcon, title)
}
