/*
 * Loads a URI into the preview player and prepares playback, then refreshes the timeline strip
 * once, just before its next draw.
 */
package app.belrotec

import android.net.Uri
import androidx.core.view.OneShotPreDrawListener

class SetSourceOnUri(private val fragment: SplitStepsFragment) : (Uri) -> Unit {
        override fun invoke(uri: Uri) {
            val videoItem = fragment.viewModel.buildVideoItem(uri)
            fragment.vb.mediaPreview.setMediaSource(listOf(videoItem))
            fragment.vb.mediaPreview.preparePlayback()
            
            // Running at pre-draw means the strip has already been laid out.
            OneShotPreDrawListener.add(fragment.vb.videoStripScroll, TimelineRefresher(fragment.vb.videoStripScroll, fragment, videoItem))
        }
    }
