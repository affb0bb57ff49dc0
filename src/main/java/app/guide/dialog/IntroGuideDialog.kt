/*
 * A bottom sheet offering four ways to start a guide, plus a skip button. Each of the four actions
 * closes the sheet first and then tells the optional listener which action was picked. The layout
 * is set in init, before onCreate looks up the buttons by id and wires their clicks.
 */
package app.guide.dialog

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrivel.android.R
import app.util.setClickListener
import kotlinx.android.synthetic.main.dialog_intro_guide_create.*

class IntroGuideDialog(
    context: Context,
    private val listener: IntroGuideListener? = null,
    themeResId: Int = R.style.DialogIntroGuideCreate
) : BottomSheetDialog(context, themeResId) {

    interface IntroGuideListener {
        fun onShoot()
        fun onPick()
        fun onSplit()
        fun onImport()
    }

    init {
        setContentView(R.layout.dialog_intro_guide_create)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        skip.setClickListener { dismiss() }

        shoot.setClickListener {
            dismiss()
            // With no listener, tapping an action only closes the sheet.
            listener?.onShoot()
        }

        pick.setClickListener {
            dismiss()
            listener?.onPick()
        }

        split.setClickListener {
            dismiss()
            listener?.onSplit()
        }

        importGuide.setClickListener {
            dismiss()
            listener?.onImport()
        }

        // Opens the sheet fully instead of leaving it at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
