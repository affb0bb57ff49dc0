/*
 * Renders player frames that arrive on an external OES SurfaceTexture. onSurfaceCreated builds
 * that texture, and its frame-available callback sets a flag and requests a render. onDrawFrame
 * then latches the frame and looks up its presentation time from the queue filled by
 * onVideoFrameAboutToBeRendered. It copies the frame into outputSurface when the sampler allows,
 * then has the active processor draw outputSurface. onSurfaceChanged recreates outputSurface and
 * defers resizing the processor to the next draw.
 */
package app.video.view

import android.graphics.SurfaceTexture
import android.media.MediaFormat
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import app.gif.render.Renderer
import app.gif.render.TextureRenderer
import app.video.ffmpeg.FrameSampler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.util.TimedValueQueue
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.draw.GlRect
import com.otaliastudios.opengl.program.GlTextureProgram
import com.otaliastudios.opengl.texture.GlFramebuffer
import com.otaliastudios.opengl.texture.GlTexture
import java.nio.IntBuffer
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import timber.log.Timber

internal class VideoRenderer(private val surfaceView: StreamLoader) : GLSurfaceView.Renderer, VideoFrameMetadataListener {
    private var textureId = GLES20.GL_NONE
    private var surfaceTexture: SurfaceTexture? = null
    internal var videoProcessor: Renderer? = null
    private var externalProcessor: TextureRenderer? = null
    /**
     * The SurfaceTexture's own texture transform, refreshed for every latched frame.
     */
    private val stMatrix = Egloo.IDENTITY_MATRIX.copyOf()
    val transformMatrix = Egloo.IDENTITY_MATRIX.copyOf()
    private val mvpMatrix = Egloo.IDENTITY_MATRIX.copyOf()
    private var outputSurface: GlTexture? = null
    internal var frameSampler: FrameSampler? = null
    /**
     * Set by the frame-available callback and cleared by onDrawFrame with compareAndSet, so each
     * signal is consumed once.
     */
    private val frameAvailable = AtomicBoolean()
    /**
     * Release time in nanoseconds maps to presentation time in microseconds; pollFloor takes the
     * latest entry at or before a timestamp and drops older ones.
     */
    private val timestamps = TimedValueQueue<Long>()
    private var pendingWidth = -1

    private var pendingHeight = -1
    /**
     * The processor that last received onSizeChanged, compared by identity so that a newly
     * swapped-in processor is sized once.
     */
    private var sizedProcessor: Any? = null
    private var frameTimestamp = 0L
    /**
     * False until the first frame is latched after setVideoComponent; it makes PlaybackNotifier
     * post only once per component change.
     */
    var frameScheduled = false
    var compositor: GlTextureProgram? = null
    private fun drawFrame() {
        val surface = outputSurface
        if (surface != null) {
            // A framebuffer is created, attached and released on every call, so the compositor's
            // draw of the OES texture lands in outputSurface rather than on screen.
            val pbo = GlFramebuffer()
            pbo.attach(surface)
            surface.bind()
            pbo.bind()
            compositor?.let { compositor ->
                compositor.draw(GlRect())
            }
            surface.unbind()
            pbo.unbind()
            pbo.release()
        }
    }

    /**
     * Called from onPause and the detach cleanup; onSurfaceCreated and onSurfaceChanged build
     * these objects again.
     */
    fun release() {
        videoProcessor?.release()
        surfaceTexture?.release()
        externalProcessor?.release()
        outputSurface?.release()
        sizedProcessor = null
        videoProcessor = null
        surfaceTexture = null
        externalProcessor = null
        outputSurface = null
    }

    // Remembers each frame's presentation time, keyed by its release time
    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?
    ) {
        timestamps.add(releaseTimeNs, presentationTimeUs)
    }

    override fun onDrawFrame(gl: GL10) {
        // With no processor, nothing is drawn; a set videoProcessor takes priority over the
        // built-in one.
        val processor = videoProcessor ?: externalProcessor ?: return
        if (!processor.isInitialized()) {
            processor.init()
        }
        // The size from onSurfaceChanged is applied to whichever processor is in use at draw time;
        // -1 means no size is known yet.
        if (pendingWidth != -1 && pendingHeight != -1 && processor !== sizedProcessor) {
            processor.onSizeChanged(pendingWidth, pendingHeight)
            sizedProcessor = processor
        }
        if (frameAvailable.compareAndSet(true, false)) {
            val tex = surfaceTexture
            if (tex == null) {
                Timber.e("SurfaceTexture is not set while frame is available. This is very bad")
                return
            }
            tex.updateTexImage()
            tex.getTransformMatrix(stMatrix)
            // Looks up the presentation time stored by onVideoFrameAboutToBeRendered() under this frame's timestamp. If there
            // is none, the previous frameTimestamp is kept.
            synchronized(timestamps) {
                timestamps.pollFloor(tex.timestamp)
            }?.let { frameTimestamp = it }
            if (!frameScheduled) {
                frameScheduled = true
                surfaceView.post(PlaybackNotifier(surfaceView))
            }
            // A null frameSampler always draws; otherwise shouldEmit() decides.
            if (frameSampler?.shouldEmit() != false) {
                drawFrame()
            }
        }
        // The processor draws outputSurface on every call, even without a new frame, so a frame
        // skipped by the sampler leaves the previous image showing.
        val surface = outputSurface
        if (surface != null) {
            // mvp = stMatrix × transformMatrix, so a vertex gets the view transform first and the
            // texture transform after.
            Matrix.multiplyMM(mvpMatrix, 0, stMatrix, 0, transformMatrix, 0)
            processor.draw(surface.id, frameTimestamp, mvpMatrix)
        }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        pendingWidth = width
        pendingHeight = height
        // Clearing sizedProcessor makes the next onDrawFrame pass the new size to the processor,
        // even if the size is unchanged.
        sizedProcessor = null
        outputSurface?.release()
        outputSurface = GlTexture(GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, width, height)
    }

    /**
     * Locks the renderer, as FrameRateUpdater does while replacing frameSampler.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) = synchronized(this) {
        // A new context means earlier GL objects are gone, so the built-in processor is recreated
        // and outputSurface stays null until onSurfaceChanged rebuilds it.
        externalProcessor = TextureRenderer(GLES20.GL_TEXTURE_2D)
        outputSurface = null
        videoProcessor?.init()
        val tex = IntArray(1)
        GLES20.glGenTextures(tex.size, IntBuffer.wrap(tex))
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0])
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_MIN_FILTER,
            GL10.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_MAG_FILTER,
            GL10.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_WRAP_S,
            GL10.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_WRAP_T,
            GL10.GL_CLAMP_TO_EDGE
        )
        Egloo.checkGlError("glTexParameteri")
        textureId = tex[0]
        val oes = SurfaceTexture(textureId)
        surfaceTexture = oes
        oes.setOnFrameAvailableListener {
            frameAvailable.set(true)
            surfaceView.requestRender()
        }
        // The Surface is built and handed to the player on the handler's thread rather than the GL
        // thread.
        surfaceView.handler.post(SurfaceAttacher(surfaceView, oes))
        // The compositor samples the same texture id that the SurfaceTexture writes into.
        compositor = GlTextureProgram().apply {
            texture = GlTexture(id = textureId)
        }
    }
}
