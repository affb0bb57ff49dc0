/*
 * Shows a guide preview as stories and reports playback progress to the host activity. onAttach
 * binds the activity as the progress callback. setupRenderer reports the frame count and each
 * frame's duration. onActivityCreated forwards every elapsed-time update together with the current
 * position. Side taps nudge the renderer's playback offset, and long presses go to
 * PlaybackToggleListener.
 */
package app.guide.preview.stories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import app.guide.preview.base.BasePreviewFragment
import app.progress.SideTapDetector
import app.util.observe

class StoriesFragment : BasePreviewFragment<StoriesViewModel>(StoriesViewModel::class),
    SurfaceHolder.Callback {

    lateinit var progressCallback: StoriesProgressCallback

    lateinit var controls: SideTapDetector

    /**
     * For frames of 3000 and 5000 ms, this reports a count of 2, then (0, 3000) and (1, 5000), so
     * the count always arrives before any index.
     */
    override fun setupRenderer() {
        val durations = renderer.frames.map { it.durationMs }
        progressCallback.setStoryCount(durations.size)
        durations.forEachIndexed { index, duration ->
            progressCallback.setStoryDuration(index, duration)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)


        // Each side tap shifts playbackOffsetMs by 5 ms: from 0, one left tap gives -5, and a
        // right tap returns it to 0.
        controls = SideTapDetector(
            leftSideClick = {
                renderer.playbackOffsetMs -= 5L
            },
            rightSideClick = {
                renderer.playbackOffsetMs += 5L
            },
            longPressEvent = PlaybackToggleListener(this),
        )

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observe(viewModel.elapsedMsLive) { elapsedMs ->
            val scaledElapsedMs = scaleToPlaybackTime(elapsedMs)
            val position = position.value
            progressCallback.onPositionChanged(scaledElapsedMs, position as Int)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity has to implement StoriesProgressCallback
        try {
            // onAttach runs before onActivityCreated, so this lateinit is set before the observer
            // reads it.
            progressCallback = activity as StoriesProgressCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement ${StoriesProgressCallback::class.java.simpleName}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        const val INITIAL_INDEX = 0
    }
}
