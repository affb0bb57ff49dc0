/*
 * Sets the timeline view's total width from each observed frameCount value.
 */
package app.editor.splittimeline

class TotalWidthListener(private val trimFragment: TrimFragment) : Function1<Int, Unit> {
    override fun invoke(width: Int) {
        trimFragment.binding.includeTimeline.belroTecView.setTotalWidth(width)
    }
}
