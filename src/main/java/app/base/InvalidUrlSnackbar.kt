/*
 * Function object that, when invoked, shows a short invalid URL snackbar in the activity's
 * baseActivityContent FrameLayout.
 */
package app.base

import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R

class InvalidUrlSnackbar(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        Snackbar.make(activity.findViewCached(R.id.baseActivityContent) as FrameLayout, activity.getString(R.string.invalid_url), Snackbar.LENGTH_SHORT).show()
    }
}
