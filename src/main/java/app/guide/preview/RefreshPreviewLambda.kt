/*
 * Resumes a preview by posting a not-paused event and then resuming the media card.
 */
package app.guide.preview

class RefreshPreviewLambda(private val fragment: BasePreviewFragment) : () -> Unit {
  override fun invoke() {
    fragment.viewModel.postPauseEvent(false)
    fragment.mediaCardView?.resumePreview()
  }
}
