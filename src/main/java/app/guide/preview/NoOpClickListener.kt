/*
 * A shared singleton click listener that ignores every click.
 */
package app.guide.preview

import android.view.View

object NoOpClickListener : View.OnClickListener {
  override fun onClick(view: View?) {
    //noop
  }
}
