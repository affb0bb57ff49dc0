/*
 * Closes the product form with a success result: it sets RESULT_OK on the activity, then finishes
 * it.
 */
package app.products.form

import android.app.Activity.RESULT_OK
import com.valrivel.feature.products.CreateEditProductActivity

class CloseFormHandler(
    private val activity: CreateEditProductActivity
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
