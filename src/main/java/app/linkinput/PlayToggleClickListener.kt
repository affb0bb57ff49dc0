/*
 * Toggles autoPlay on a FormatsPreviewSeekbarView, then shows a pause or play icon on its action
 * button and calls onPlay or onPause on seekbarListener if one is set. The icon shows what the
 * next tap will do.
 */
package app.linkinput

import android.view.View
import android.widget.ImageView
import com.valrivel.android.R
import com.valrivel.widget.FormatsPreviewSeekbarView

class PlayToggleClickListener(private val previewView: FormatsPreviewSeekbarView) : View.OnClickListener {
  override fun onClick(v: View?) {
    previewView.autoPlay = !previewView.autoPlay
    if (previewView.autoPlay) {
      // findViewById is not null-checked, so the preview view must contain an actionButton
      // ImageView.
      val findViewById = previewView.findViewById<ImageView>(R.id.actionButton)
      findViewById.setImageResource(R.drawable.ic_pause)
      previewView.seekbarListener?.onPlay()
    } else {
      val findViewById = previewView.findViewById<ImageView>(R.id.actionButton)
      findViewById.setImageResource(R.drawable.ic_play_filled)
      previewView.seekbarListener?.onPause()
    }
  }
}
