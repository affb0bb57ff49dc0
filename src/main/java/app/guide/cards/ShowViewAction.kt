/*
 * A function value that makes any View visible, the counterpart of hideViewAction.
 */
package app.guide.cards

import android.view.View

val showViewAction = { view: View -> view.visibility = View.VISIBLE }
