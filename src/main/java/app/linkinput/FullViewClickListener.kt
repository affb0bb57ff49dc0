/*
 * Forwards any click to the layout's listener callback, whichever view was clicked.
 */
package app.linkinput

import android.view.View
import com.valrivel.widget.FullViewClickLayout

internal class FullViewClickListener(
  private val layout: FullViewClickLayout
) : View.OnClickListener {
  override fun onClick(v: View?) {
    layout.listener.invoke()
  }
}
