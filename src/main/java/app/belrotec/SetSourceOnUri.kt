package app.belrotec

import android.net.Uri
import androidx.core.view.OneShotPreDrawListener

class SetSourceOnUri(private val fragment: SplitStepsFragment) : (Uri) -> Unit {
        override fun invoke(uri: Uri) {
            val videoItem = fragment.viewModel.buildVideoItem(uri)
            fragment.binding.e.setMediaSource(b.b.pa.a.j3(videoItem))
            fragment.binding.e.preparePlayback()
            
            // Runs once on the next pre-draw, after layout has measured the view.
            OneShotPreDrawListener.add(fragment.binding.i, TimelineRefresher(fragment.binding.i, fragment, videoItem))
        }
    }
