package app.dialog

import android.view.View

/**
 * Mode 0 runs the primary action and 1 the secondary, each then dismissing the dialog.
 */
class ButtonClickListener(val mode: Int, val dialog: GenericDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.primaryButtonAction.invoke(dialog)
                dialog.dismiss()
            }
            1 -> {
                dialog.secondaryAction?.invoke(dialog)
                dialog.dismiss()
            }
            else -> throw java.lang.NullPointerException()
        }
    }
}
