package app.guide.cards

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.inflate
import com.valrivel.android.R

/**
 * Lists the strings from the "data" argument; optionSelected gets the tapped index.
 */
class OptionPickerDialog(private val optionSelected: (Int) -> Unit, private val onDismissAction: (() -> Unit)?) : DialogFragment() {
    // The fragment manager recreates the dialog with this; its options come back from the
    // arguments, a pick then does nothing and onDismissAction is null.
    constructor() : this({}, null)

    /**
     * A missing or non-array "data" argument gives an empty list.
     */
    private val dataItems by lazy { arguments?.getSerializable("data") as? Array<String> ?: emptyArray() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = inflate(requireContext(), R.layout.dialog_option_picker)
        return AlertDialog.Builder(requireContext(), 0)
                .setView(view)
                .create().apply {
                    // Copies the current window attributes so only width and gravity change.
                    val params = WindowManager.LayoutParams()
                    params.copyFrom(window?.attributes)
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    window?.attributes = params
                }.also { _ ->
                    adapter = OptionAdapter { position ->
                        optionSelected.invoke(position)
                        // Dismissing after a pick means onDismissAction also runs after a
                        // selection.
                        dismiss()
                    }
                    // Clearing first keeps the list equal to dataItems even if this runs again.
                    adapter.items.clear()
                    adapter.items.addAll(dataItems.toList())
                    adapter.notifyDataSetChanged()
                    view.findViewById<RecyclerView>(R.id.options).layoutManager = LinearLayoutManager(activity)
                    view.findViewById<RecyclerView>(R.id.options).adapter = adapter
                }
    }

    /**
     * Set in onCreateDialog; reading it earlier throws.
     */
    private lateinit var adapter: OptionAdapter

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whether by a pick, back press or outside tap; not when the
        // dialog goes with its destroyed activity (a rotation), where nothing is left to resume.
        if (activity?.isDestroyed != true) onDismissAction?.invoke()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
