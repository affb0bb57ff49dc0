/*
 * A GLSurfaceView that draws ExoPlayer video through VideoRenderer and renders only when asked.
 * The renderer makes a SurfaceTexture on the GL thread and posts SurfaceAttacher here, which
 * stores a Surface for it. setVideoComponent moves that Surface and the renderer's frame listener
 * between players. setTransform turns a view Matrix into the inverse GL matrix the renderer
 * applies, and setVideoProcessor swaps processors on the GL thread.
 */
package app.video.view

import android.app.Activity
import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Surface
import app.util.ViewUtils
import com.google.android.exoplayer2.ExoPlayer

open class StreamLoader : GLSurfaceView {
    var videoPlaybackListener: VideoPlaybackListener? = null
    private val transform = TransformMatrices()
    @JvmField
    internal val handler = Handler()
    internal lateinit var renderer: VideoRenderer


    internal var surface: Surface? = null
    internal var surfaceTexture: SurfaceTexture? = null
    internal var videoComponent: ExoPlayer.VideoComponent? = null
    val metrics = DisplayMetrics()
    var sizeReady = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    fun applyDisplayOffset() {
        val act = context as? Activity
        act?.windowManager?.defaultDisplay?.apply {
            getMetrics(metrics)
        }
        // Moves the view down by the full display height, so it starts just below the visible
        // area.
        this.translationY = metrics.heightPixels.toFloat()
        sizeReady = true
    }

    private fun initialize() {
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        setEGLContextFactory(EglContextFactory())
        renderer = VideoRenderer(this)
        setRenderer(renderer)
        renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    override fun onPause() {
        super.onPause()
        renderer.release()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Posted, so it runs after handler work already queued, such as SurfaceAttacher; it does
        // anything only if a surface was attached.
        handler.post {
            if (surface != null) {
                renderer.release()
                videoComponent?.setVideoSurface(null)
                surfaceTexture?.release()
                surface?.release()
                surfaceTexture = null
                surface = null
            }
        }
    }

    fun setTransform(transform: Matrix) {
        val writeMatrix = renderer.transformMatrix
        val w = width
        val h = height
        val newMat = this.transform.matrix
        ViewUtils.resetMatrix(newMat)
        transform.getValues(this.transform.values)

        val values = this.transform.values
        val a = values[Matrix.MSCALE_X]
        val b = values[Matrix.MSKEW_X]
        val c = values[Matrix.MTRANS_X] / w
        val d = values[Matrix.MSKEW_Y]
        val e = values[Matrix.MSCALE_Y]
        // Translation is divided by the view size to become a fraction. For example, MTRANS_Y 100
        // on a 200-pixel view with a Y scale of 1 gives f = -0.5, while a Y scale of 2 with no
        // translation gives f = -1.
        val f = -values[Matrix.MTRANS_Y] / h - (e - 1)
        val g = values[Matrix.MPERSP_0]
        val h2 = values[Matrix.MPERSP_1]
        val i = values[Matrix.MPERSP_2]
        // Lays the 3x3 values into a column-major 4x4 GL matrix, with translation in elements 12
        // and 13 and the perspective terms in the fourth row.
        val i2 = floatArrayOf(a, d, 0.0f, g, b, e, 0.0f, h2, 0.0f, 0.0f, 1.0f, 0.0f, c, f, 0.0f, i)
        val base = this.transform.matrix
        android.opengl.Matrix.multiplyMM(base, 0, base, 0, i2, 0)
        android.opengl.Matrix.invertM(writeMatrix, 0, base, 0)
    }

    fun setVideoComponent(component: ExoPlayer.VideoComponent?) {
        // Cleared on every call, even when the same component is passed, so the next latched frame
        // posts PlaybackNotifier again.
        renderer.frameScheduled = false
        val previous = videoComponent
        if (component === previous) return
        if (previous != null) {
            // Detach this view's surface and frame listener from the previous player
            surface?.let { current -> previous.clearVideoSurface(current) }
            previous.clearVideoFrameMetadataListener(renderer)
        }
        videoComponent = component
        if (component != null) {
            // Attach the renderer as frame listener and hand over the surface
            component.setVideoFrameMetadataListener(renderer)
            // The surface may still be null if SurfaceAttacher has not run yet; when it runs, it
            // hands the surface to this component.
            component.setVideoSurface(surface)
        }
    }

    fun setVideoProcessor(processor: app.gif.render.Renderer?) {
        // Runs on the GL thread, and passing the current processor again does nothing, so that
        // processor is not released while in use.
        queueEvent {
            renderer.let { proc ->
                if (processor != proc.videoProcessor) {
                    proc.videoProcessor?.release()
                    proc.videoProcessor = processor
                }
            }
        }
    }
}
