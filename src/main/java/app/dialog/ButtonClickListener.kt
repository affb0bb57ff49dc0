package app.dialog

import android.view.View

/**
 * Mode 0 runs the primary action and 1 the secondary, each then calling L0(false, false).
 */
class ButtonClickListener(val mode: Int, val dialog: GenericDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.primaryButtonAction.invoke(dialog)
                dialog.L0(false, false)
            }
            1 -> {
                dialog.secondaryAction?.invoke(dialog)
                dialog.L0(false, false)
            }
            else -> throw java.lang.NullPointerException()
        }
    }
}
