/*
 * Forwards each progress value it is given to the seekbar view's listener, when one is set.
 */
package app.linkinput

import com.valrivel.widget.FormatsPreviewSeekbarView

class SeekbarProgressListener(private val seekbarView: FormatsPreviewSeekbarView) : (Int) -> Unit {

    override fun invoke(value: Int) {
        seekbarView.listener?.onProgressChanged(value)
    }
}
