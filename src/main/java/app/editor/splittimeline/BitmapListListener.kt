/*
 * Passes each observed thumbnail bitmap list straight to the trim fragment's timeline view.
 */
package app.editor.splittimeline

import android.graphics.Bitmap

class BitmapListListener(private val trimFragment: TrimFragment) :
    Function1<List<Bitmap>, Unit> {
    override fun invoke(list: List<Bitmap>) {
        trimFragment.binding.includeTimeline.belroTecView.setBitmapList(list)
    }
}
