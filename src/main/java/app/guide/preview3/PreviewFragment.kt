/*
 * Shows a preview and reports playback progress to its host activity, which has to implement
 * VideoProgressCallback. onAttach binds that callback before the later lifecycle calls use it.
 * Each elapsed-time value from the view model is scaled to playback time and sent on together with
 * the current position.
 */
package app.guide.preview3

import android.content.Context
import android.os.Bundle
import android.view.SurfaceHolder
import app.guide.preview.base.BasePreviewFragment
import app.util.observe

class PreviewFragment : BasePreviewFragment<PreviewViewModel>(PreviewViewModel::class), SurfaceHolder.Callback {

    private lateinit var progressCallback: VideoProgressCallback

    override fun setupRenderer() {
        // Passes the renderer's current position to the host.
        progressCallback.reportProgress(renderer.currentPosition(true))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observe(viewModel.elapsedMsLive) {
            val durationFactor = scaleToPlaybackTime(it)
            progressCallback.onPositionChanged(durationFactor, position.value as Int)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails at once with a message naming the
            // required type.
            progressCallback = activity as VideoProgressCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement ${VideoProgressCallback::class.java}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
