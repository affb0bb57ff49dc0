/*
 * Edit text that forwards every selection change, after the base class has handled it, to an
 * optional listener.
 */
package app.linkinput

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class SelectionAwareEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnSelectionChangedListener {
        /**
         * start and end are selection offsets in the text; equal values mean a bare cursor with no
         * selected range.
         */
        fun onSelectionChanged(start: Int, end: Int)
    }

    /**
     * While this is null, selection changes are handled only by the base class.
     */
    var selectionChangedListener: OnSelectionChangedListener? = null

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionChangedListener?.onSelectionChanged(selStart, selEnd)
    }
}
