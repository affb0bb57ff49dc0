package app.dialog

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.valrivel.android.R

/** Asks to confirm a deletion: [onDelete] runs on "Delete"; "Cancel" only closes the dialog. */
fun FragmentActivity.showDeleteDialog(@StringRes title: Int, @StringRes message: Int, onDelete: (GenericDialog) -> Unit) {
    GenericDialog.create(title, message, R.string.delete, onDelete, R.string.cancel)
        .show(supportFragmentManager, "dialog")
}
