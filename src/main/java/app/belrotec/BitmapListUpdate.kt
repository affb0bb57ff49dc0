/*
 * Receives an untyped list and hands it, cast to bitmaps, to the fragment's belroTecView.
 */
package app.belrotec

import android.graphics.Bitmap

class BitmapListUpdate(private val fragment: SplitStepsFragment) : (List<*>) -> Unit {
        override fun invoke(list: List<*>) {
          fragment.vb.belroTecView.setBitmapList(list as List<Bitmap>)
        }
    }
