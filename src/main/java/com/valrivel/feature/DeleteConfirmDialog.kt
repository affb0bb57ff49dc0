package com.valrivel.feature

import androidx.annotation.StringRes
import app.dialog.GenericDialog

/** The older screens' delete confirmation: a GenericDialog whose primary button confirms. */
object DeleteConfirmDialog {
    fun show(@StringRes title: Int, @StringRes message: Int, onConfirm: () -> Unit, @StringRes cancelText: Int): GenericDialog =
            GenericDialog.create(title, message, primaryButtonAction = { onConfirm() }, secondaryButtonTitle = cancelText)
}
