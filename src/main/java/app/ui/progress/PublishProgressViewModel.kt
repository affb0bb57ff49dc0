/*
 * Lets the progress dialog retry a failed upload a limited number of times through the shared
 * media processor.
 */
package app.ui.progress

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.media.processing.MediaProcessor
import app.media.processing.process
import app.media.processing.stateLiveData
import kotlinx.coroutines.launch

class PublishProgressViewModel(
  val mediaProcessor: MediaProcessor
) : BaseViewModel() {
  /**
   * This starts at 1, so each view model allows at most one retry.
   */
  var pendingRetries: Int = 1

  fun canRetry() = pendingRetries > 0 && mediaProcessor.stateLiveData == null

  fun retryUpload(id: Long, outputParentDir: String) {
    viewModelScope.launch {
      if (canRetry()) {
        pendingRetries--
        mediaProcessor.process(id, outputParentDir)
      }
    }
  }
}
