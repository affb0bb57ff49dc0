/*
 * Draws preview frames for a guide item with OpenGL ES 2, onto either a window surface given as
 * outputSurface or an offscreen pbuffer of outputSize. Before initGl, the caller must call
 * setSurfaceResolution, setTheme and setConfig, because initGl and every layout pass read that
 * state. initGl builds the EGL context, the shader programs, the animation players and a
 * SurfaceTexture; video frames written to inputSurface land in that SurfaceTexture.
 * prepareMediaItem then sets up the media slots, their textures, text and cover animations and the
 * transition renderer for one item. After that, the per-frame draw methods render that item,
 * advance its animations and swap buffers. onFrameAvailable and awaitFrameAndUpdate pass decoded
 * frames through frameLock and frameAvailable, and release frees all GL and EGL resources.
 */
package app.preview.renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.net.Uri
import android.opengl.EGL14
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.TextView
import com.otaliastudios.opengl.core.EglCore
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.draw.GlRect
import com.otaliastudios.opengl.program.GlFlatProgram
import com.otaliastudios.opengl.program.GlTextureProgram
import com.otaliastudios.opengl.scene.GlScene
import com.otaliastudios.opengl.surface.EglOffscreenSurface
import com.otaliastudios.opengl.surface.EglWindowSurface
import com.otaliastudios.opengl.texture.GlFramebuffer
import com.otaliastudios.opengl.texture.GlTexture

import app.guide.model.MediaType
import app.guide.model2.ItemMetadata
import app.guide.model2.StepType
import app.guide.preview2.AnimationPlayer
import app.guide.preview2.MediaTransitionRenderer
import app.guide.preview2.SlotPair
import app.guide.preview2.TextAnimationPlayer
import app.media.audio.PreviewGeneralConfig
import app.media.preview.PreviewLayoutConfig
import app.gl.effect.Tunable
import app.gl.effect.program.AlphaProgram
import app.gl.effect.program.GradientRectProgram
import app.gl.effect.program.SmoothCircleProgram
import app.shader.transition.ProgressTransition
import app.preview.model.DisplayState
import app.preview.model.PreviewAnimationConfig
import app.preview.model.RenderableEndCard
import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.preview.model.RenderableMediaSet
import app.endcard.layout.PreviewRenderer as StyleRenderer
import app.text.gl.GlTextObject
import app.text.gl.TextRenderer
import app.util.capture
import app.util.formatTexture
import app.util.getBounds
import app.util.identity
import app.util.inflate
import app.util.join
import app.util.measureAndLayout
import app.util.translate

import com.valrivel.android.R
import com.makeramen.roundedimageview.RoundedImageView

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

import kotlin.math.absoluteValue
import kotlin.math.ceil

import org.koin.core.component.KoinComponent

/**
 * initGl picks the render target from the constructor arguments: outputSurface wins over
 * outputSize, and if both are null no EGL surface is created. layerProvider is only handed on to
 * the MediaTransitionRenderer. The renderer registers itself as the SurfaceTexture's frame
 * listener.
 */
class PreviewRenderer(
    val context: Context,
    val previewLayoutConfig: PreviewLayoutConfig,
    val styleRenderer: StyleRenderer,
    private val layerProvider: SlotPair? = null,
    val outputSurface: Surface? = null,
    val outputSize: Size? = null
) : KoinComponent, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Created in initGl and released last in release, after every program and surface that depends
     * on it.
     */
    var eglCore: EglCore? = null
    lateinit var textRenderer: TextRenderer
    private lateinit var theme: ItemMetadata

    /**
     * One rect per media slot, paired by index with texture2DPrograms. resizeMediaSlots rebuilds
     * both lists together, so their sizes match.
     */
    val mediaRects = ArrayList<GlRect>()
    /**
     * Shared scene used for every slot draw and handed to both animation players, so all of them
     * draw with the same projection.
     */
    private val mediaDrawer = GlScene()
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Set only when outputSurface is given. Each draw method calls swapBuffers on it, which does
     * nothing while it is null.
     */
    private var recorder: EglWindowSurface? = null
    /**
     * Set only in offscreen mode (outputSize without outputSurface). It is the surface that
     * captureBitmap reads pixels from.
     */
    private var pbufferSurface: EglOffscreenSurface? = null
    /**
     * Guarded by frameLock. onFrameAvailable sets it and awaitFrameAndUpdate clears it, so at most
     * one unconsumed frame can be pending.
     */
    private var frameAvailable = false
    val texture2DPrograms = ArrayList<GlTextureProgram>()
    private var colorProgram: GlFlatProgram? = null
    lateinit var animationRenderer: AnimationPlayer
    lateinit var textAnimationRenderer: TextAnimationPlayer

    /**
     * Samples the SurfaceTexture's texture, which carries video frames. initGl assigns that
     * texture to it.
     */
    private var surfaceProgram: GlTextureProgram? = null
    private var overlayProgram: SmoothCircleProgram? = null
    private var maskProgram: GradientRectProgram? = null

    private var transformRenderer: AlphaProgram? = null
    var inputSurface: Surface? = null

    /**
     * The setter gets a different JVM name because the generated property setter would otherwise
     * have the same JVM signature as the explicit setConfig(PreviewGeneralConfig) below.
     */
    @set:JvmName("assignConfig") lateinit var config: PreviewGeneralConfig
    lateinit var mediaTransitionRenderer: MediaTransitionRenderer
    /**
     * Frame index of the current item. prepareMediaItem resets it, and every draw method
     * increments it after swapping.
     */
    var currentFrameTime: Long = 0

    var mediaItem: RenderableItem? = null
    lateinit var surfaceResolution: Size
        private set
    /**
     * Stores the slot count as requested, even 0. initGl passes it to createMediaPrograms, so
     * before any resize the list of media programs is empty.
     */
    private var mediaCount: Int = 0

    /**
     * The cover rect and its ken-burns program exist only when styleRenderer.isReady was true at
     * initGl. When they are null, cover drawing is skipped everywhere.
     */
    var mediaRect: GlRect? = null
    var kenBurnsProgram: GlTextureProgram? = null

    /**
     * Monitor shared by the frame-producer callback and the render thread that waits for frames.
     */
    private val frameLock = Object()

    /**
     * Copies the resolution, theme, layout config and text renderer into styleRenderer before each
     * layout pass. It throws if setSurfaceResolution or setTheme has not run yet, since those
     * properties are lateinit.
     */
    fun applyRendererConfig() {
        styleRenderer.apply {
            surfaceResolution = this@PreviewRenderer.surfaceResolution
            theme = this@PreviewRenderer.theme
            previewLayoutConfig = this@PreviewRenderer.previewLayoutConfig
            textRenderer = this@PreviewRenderer.textRenderer
        }
    }

    /**
     * A null pair means the style renderer produced no text layout, and nothing is added.
     * Otherwise the list is spread into the vararg call.
     */
    private fun submitTextAnimation(pair: Pair<GlTextObject, List<PreviewAnimationConfig>>?) {
        pair?.let { (textObject, canvasObjects) ->
            textAnimationRenderer.addAnimations(textObject, *canvasObjects.toTypedArray())
        }
    }

    /**
     * Blocks until onFrameAvailable reports a new frame, then latches that frame into the external
     * texture. The wait gets a single TIMEOUT_MS window: any wakeup that finds the flag still
     * false throws, and that includes a spurious wakeup. An interrupt is only logged, and the loop
     * goes back to waiting.
     */
    fun awaitFrameAndUpdate() {
        synchronized(frameLock) {
            while (!frameAvailable) {
                try {
                    // Wait for onFrameAvailable();
                    frameLock.wait(TIMEOUT_MS)
                    if (!frameAvailable) {
                        // TODO: If this happens something may have gone wrong and things can fail.
                        throw RuntimeException("Surface frame wait timed out")
                    }
                } catch (ie: InterruptedException) {
                    timber.log.Timber.d(ie)
                }
            }
            // The flag is cleared while the lock is still held. If it were not, the next
            // onFrameAvailable would find it set and throw.
            frameAvailable = false
        }
        // Runs outside the lock. updateTexImage must run on the thread where this EGL context is
        // current.
        surfaceTexture?.updateTexImage()
    }

    /**
     * Makes a 1x1 texture on unit 2 and attaches it to a temporary framebuffer. It then clears
     * that framebuffer through styleRenderer with the viewport set to the media item's size. The
     * framebuffer is released, and the texture is returned for the caller to own. With no
     * mediaItem the viewport is 0x0.
     */
    fun renderToNewTexture(): GlTexture {
        val size = Size(mediaItem?.width ?: 0, mediaItem?.height ?: 0)
        val texture = GlTexture(GLES20.GL_TEXTURE2, GLES20.GL_TEXTURE_2D, 1, 1)
        val framebuffer = GlFramebuffer()
        framebuffer.attach(texture)
        withViewport(size.width, size.height) {
            texture.bind()
            framebuffer.bind()
            styleRenderer.clearBackground()
            texture.unbind()
            framebuffer.unbind()
            framebuffer.release()
        }
        return texture
    }

    /**
     * Copies the first slot's image into a new texture the size of the media item by drawing the
     * first media program into a temporary framebuffer. If that program has no texture yet, the
     * empty texture is returned without drawing.
     */
    fun renderMediaTexture(): GlTexture {
        val size = Size(mediaItem?.width ?: 0, mediaItem?.height ?: 0)
        val mediaRect = RectF().also {
            mediaRects.first().setRect(it)
        }
        val texture = GlTexture(GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE_2D, size.width, size.height)
        val framebuffer = GlFramebuffer()
        framebuffer.attach(texture)

        texture2DPrograms.first().texture?.let {
            withViewport(size.width, size.height) {
                texture.bind()
                framebuffer.bind()
                (texture2DPrograms.first() as? Tunable)?.setAlpha(1.0f)

                // A fresh GlRect with its default geometry, drawn under the viewport set above.
                texture2DPrograms.first().draw(GlRect())

                texture.unbind()
                framebuffer.unbind()
                framebuffer.release()
            }
        }
        return texture
    }

    /**
     * Like renderMediaTexture, but the source is the video frame held by surfaceProgram. If
     * surfaceProgram or its texture is missing, the new empty texture is returned without any
     * drawing.
     */
    fun renderSurfaceTexture(): GlTexture {
        val size = Size(mediaItem?.width ?: 0, mediaItem?.height ?: 0)
        val texture = GlTexture(GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE_2D, size.width, size.height)
        surfaceProgram?.let {
            if (it.texture == null) {
                return texture
            }
            val framebuffer = GlFramebuffer()
            framebuffer.attach(texture)
            withViewport(size.width, size.height) {
                texture.bind()
                framebuffer.bind()
                surfaceProgram?.let { program ->
                    program.draw(GlRect())
                }
                framebuffer.unbind()
                framebuffer.release()
            }
        }
        return texture
    }

    fun setConfig(config: PreviewGeneralConfig) {
        this.config = config
    }

    /**
     * Renders one frame of a video item's transition. It needs initGl and prepareMediaItem,
     * because surfaceProgram and mediaItem are dereferenced with !!.
     */
    fun drawTransitionFrame(progress: Long) {
        // getTransformMatrix overwrites textureTransform completely, so the cover transform on the
        // next line has to be applied after it.
        surfaceTexture?.getTransformMatrix(surfaceProgram!!.textureTransform)
        styleRenderer.applyCoverTransform(mediaItem!!, mediaRects.first(), surfaceProgram!!.textureTransform)

        // A progress of -1 selects the end state. With frameCount 31, frameTime is 31 and
        // percentage is 31/30 ≈ 1.03. Any other progress uses currentFrameTime instead: frame 15
        // of 31 gives 15/30 = 0.5.
        val frameTime = if (progress == -1L) mediaItem!!.frameCount else currentFrameTime
        val percentage = frameTime.toFloat() / (mediaItem!!.frameCount - 1f)

        // Clear.
        styleRenderer.clearBackground()
        drawSurfaceProgram() // The surface rendered.

        val aspect = mediaItem!!.width.toFloat() / mediaItem!!.height
        // The raw progress value, including -1, goes to the transition renderer. The same aspect
        // is passed twice because source and target are the same media.
        mediaTransitionRenderer.renderFrame(
            progress,
            mediaItem!!,
            surfaceProgram!!.texture!!, aspect, aspect, percentage
        )
        // Both players advance to the same frame, so shape and text animations stay in step with
        // the transition.
        animationRenderer.advance(frameTime, mediaItem!!.frameCount, mediaItem!!.durationMs)
        textAnimationRenderer.advance(frameTime, mediaItem!!.frameCount, mediaItem!!.durationMs)

        // Presents the frame on the window surface. In offscreen mode recorder is null and nothing
        // happens.
        recorder?.swapBuffers()
        ++currentFrameTime
    }

    /**
     * Renders a still-media frame at frame index progress. The time passed on is
     * progress/frameCount·durationMs in milliseconds, converted to microseconds. Example: frame 15
     * of 30 over 3000 ms gives 1500 ms = 1,500,000 µs, with percentage 15/29 ≈ 0.52. The texture
     * comes from the first media program, not from the video surface.
     */
    fun drawMediaFrame(progress: Long) {
        val offset = progress
        val percentage = offset.toFloat() / (mediaItem!!.frameCount - 1f)

        // Clear.
        styleRenderer.clearBackground()
        drawSurfaceProgram() // The surface rendered.


        val aspect = mediaItem!!.width.toFloat() / mediaItem!!.height
        mediaTransitionRenderer.renderFrame(
            TimeUnit.MILLISECONDS.toMicros((progress.toFloat() / mediaItem!!.frameCount * mediaItem!!.durationMs).toLong()),
            mediaItem!!,
            texture2DPrograms.first().texture!!, aspect, aspect, percentage
        )

        animationRenderer.advance(progress, mediaItem!!.frameCount, mediaItem!!.durationMs)
        textAnimationRenderer.advance(progress, mediaItem!!.frameCount, mediaItem!!.durationMs)

        recorder?.swapBuffers()
        ++currentFrameTime
    }

    /**
     * Draws every slot with its own program, as used for multi-item sets. It advances only the
     * shape animations and then moves all text animations to their final state.
     */
    fun drawAnimationFrame(progress: Long) {
        // Clear, not sure if it's necessary.
        styleRenderer.clearBackground()
        drawSurfaceProgram() // The surface rendered.

        // The loop is bounded by mediaRects but indexes texture2DPrograms. This relies on
        // resizeMediaSlots having built both lists to the same size.
        for (i in 0 until mediaRects.size) {
            val program = texture2DPrograms[i]
            val mediaRect = mediaRects[i]
            mediaDrawer.draw(program, mediaRect)
        }

        animationRenderer.advance(progress, mediaItem!!.frameCount, mediaItem!!.durationMs)

        // Idempotent but eh.
        textAnimationRenderer.finishAll()
        recorder?.swapBuffers()
        ++currentFrameTime
    }

    /**
     * Draws the cover picture through the ken-burns program. It is skipped when either the program
     * or its rect was not created in initGl.
     */
    private fun drawSurfaceProgram() {
        kenBurnsProgram?.let { program ->
            mediaRect?.let {
                mediaDrawer.draw(program, it)
            }
        }
    }

    /**
     * Saves the current viewport as x, y, width and height, sets a viewport of the given size for
     * an offscreen pass, and restores the saved one afterwards. This keeps later draws to the
     * output surface at its own size.
     */
    private fun withViewport(width: Int, height: Int, render: () -> Unit) {
        val oldViewport = IntArray(4)
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, oldViewport, 0)
        GLES20.glViewport(0, 0, width, height)
        render()
        GLES20.glViewport(oldViewport[0], oldViewport[1], oldViewport[2], oldViewport[3])
    }

    /**
     * Draws the whole layout with every shape animation run at its startAnim entry and all text
     * finished, then reads it back as a Bitmap. It returns null when there is no pbuffer surface,
     * and throws if that surface is not current.
     */
    fun captureBitmap(): Bitmap? {
        // Clear
        styleRenderer.clearBackground()
        drawSurfaceProgram()
        // Layout
        for (i in 0 until texture2DPrograms.size) {
            val program = texture2DPrograms[i]
            val mediaRect = mediaRects[i]
            mediaDrawer.draw(program, mediaRect)
        }

        // Animate
        animationRenderer.animations.forEach {
            animationRenderer.runAnimation(it.second.startAnim, it.first)
        }
        textAnimationRenderer.finishAll()
        // Capture
        return pbufferSurface?.let { surface ->
            val contextSurfaceAreCurrent = surface.isCurrent()

            if (!contextSurfaceAreCurrent) {
                throw RuntimeException("Expected EGL context/surface is not current")
            }

            // Read the surface values whilst they're current
            val w = surface.getWidth()
            val h = surface.getHeight()

            // Four bytes per RGBA pixel. A 1080x1920 surface needs 8,294,400 bytes.
            val prealloc = ByteBuffer.allocateDirect(w * h * 4).apply {
                order(ByteOrder.LITTLE_ENDIAN)
            }
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, prealloc)
            Egloo.checkGlError("glReadPixels")
            // glReadPixels does not move the buffer position. The rewind makes sure row reads
            // start from byte 0.
            prealloc.rewind()

            // Rows are copied bottom-up to flip the GL image vertically.
            val dataSize = w * 4
            val bos = ByteArrayOutputStream(dataSize)
            val chunk = ByteArray(dataSize)
            // GL rows start at the bottom, Bitmap rows at the top, so reading starts at the last
            // row. Example: with h = 3 and w = 2, dataSize is 8 and rows are read at offsets 16, 8
            // and 0.
            var offset = dataSize * (h - 1)
            for (i in h - 1 downTo 0) {
                prealloc.position(offset)
                offset -= dataSize
                prealloc.get(chunk, 0, dataSize)
                bos.write(chunk)
            }

            // The bytes are copied unchanged. ARGB_8888 stores each pixel in memory as R, G, B, A,
            // which matches the GL_RGBA/GL_UNSIGNED_BYTE read.
            val buffer = ByteBuffer.wrap(bos.toByteArray())
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
                it.copyPixelsFromBuffer(buffer)
            }
        }
    }

    /**
     * Replaces the media program list with count new ken-burns programs, so a count of 0 leaves it
     * empty. The vertex shader pulls texture coordinates toward 0.5 by (1 − progress/10). At
     * progress 1, u = 0 maps to 0.05 and u = 1 to 0.95, which is a 10% zoom-in about the center.
     */
    private fun createMediaPrograms(count: Int) {
        texture2DPrograms.clear()
        for (i in 0 until count) {
            texture2DPrograms.add(
                ProgressTransition(
                    vertex = """
        precision mediump float;
        uniform mat4 uMVPMatrix;
        uniform mat4 uTexMatrix;
        uniform float progress;
        attribute vec4 aPosition;
        attribute vec4 aTextureCoord;
        varying vec2 vTextureCoord;
        
        vec4 kenBurns4(vec4 uv, float p) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - p / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - p / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * aPosition;
            vTextureCoord = (uTexMatrix * kenBurns4(aTextureCoord, progress)).xy;
        }
    """,
                    fragment = """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D sTexture;
        void main() {
            gl_FragColor = texture2D(sTexture, vTextureCoord);
        }
    """
                )
            )
        }
    }


    /**
     * Decodes a drawable resource and uploads it as a texture on unit 0, replacing target's
     * current texture.
     */
    fun loadDrawableInto(drawableRes: Int, target: GlTextureProgram) {
        val bitmap = BitmapFactory.decodeResource(
            context.resources,
            drawableRes
        )

        target.texture = bitmap.formatTexture(GLES20.GL_TEXTURE0)
    }

    /**
     * By default the image goes into the first slot, so at least one media program must exist. No
     * size limits are passed, so the file is decoded at full size.
     */
    fun loadPathIntoTexture(path: String, target: GlTextureProgram = texture2DPrograms.first()) {
        decodeFileInto(path, target)
    }

    /**
     * Decodes an image file into target's texture. It downsamples only when both maxWidth and
     * maxHeight are given, since both default to -1.
     */
    private inline fun decodeFileInto(
        path: String,
        target: GlTextureProgram,
        maxWidth: Int = -1,
        maxHeight: Int = -1
    ) {
        var options = BitmapFactory.Options()
        if (maxWidth != -1 && maxHeight != -1) {
            // Calculate inSampleSize
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            // The bounds-only decode above fills outHeight and outWidth without allocating pixels.
            val (height: Int, width: Int) = options.run { outHeight to outWidth }
            var inSampleSize = 1

            // inSampleSize keeps doubling while half the image still covers the requested size.
            // Example: 4000x3000 with limits 1000x1000 gives halves of 2000 and 1500. Size 1
            // doubles to 2, and 1500/2 = 750 stops the loop, so the image decodes at 2000x1500.
            if (height > maxHeight || width > maxWidth) {
                val halfHeight: Int = height / 2
                val halfWidth: Int = width / 2
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= maxHeight &&
                    halfWidth / inSampleSize >= maxWidth
                ) {
                    inSampleSize *= 2
                }
            }
            options.inSampleSize = inSampleSize
        }
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        target.texture = BitmapFactory.decodeFile(path, options).formatTexture(GLES20.GL_TEXTURE0)
    }

    /**
     * Resets the frame index and lays the item out again. When animate is true, the transition
     * renderer is not flagged for setup.
     */
    fun prepareMediaItem(mediaItem: RenderableItem, frameTime: Long = 0L, animate: Boolean = false) {
        currentFrameTime = frameTime
        this.mediaItem = mediaItem
        updateMediaLayout(animate)
    }

    /**
     * At least one rect and one program are always created, so an empty set of 0 still gets one
     * slot, while mediaCount keeps the requested number. New programs start without textures, so
     * callers must load textures again afterwards.
     */
    fun resizeMediaSlots(slots: Int) {
        this.mediaCount = slots
        mediaRects.clear()
        val localSlots = maxOf(slots, 1)

        for (i in 0 until localSlots) {
            mediaRects.add(GlRect())
        }

        createMediaPrograms(localSlots)
    }

    /**
     * Rebuilds everything that depends on mediaItem. needsSetup and the style renderer's state are
     * set first, and the per-type work runs only when an item is present.
     */
    private fun updateMediaLayout(animate: Boolean) {
        // Work for one item type: media slots and textures, the cover picture, background layers,
        // text and cover animations, and finally the transition wiring.
        fun applyMediaItem(mediaItem: RenderableItem) {
            when (mediaItem) {
                is RenderableMediaItem -> {
                    resizeMediaSlots(1)
                    // On error, the first slot shows the placeholder drawable for the display
                    // state, over the background for the item type.
                    if (mediaItem.displayState.isError) {
                        loadDrawableInto(mediaItem.displayState.drawableRes, texture2DPrograms.first())
                        drawMediaType(mediaItem.type)
                    } else if (mediaItem.isPlayableVideo) {
                        styleRenderer.bindCover(mediaItem, mediaRects.first())
                    } else if (mediaItem.localMedia?.type == MediaType.Image) {
                        mediaItem.mediaToRenderUri?.let {
                            val path = Uri.parse(it).path!!
                            loadPathIntoTexture(path)
                        }
                        drawMediaType(mediaItem.type)
                    }
                }
                is RenderableMediaSet -> {
                    // Each product is drawn by inflating the resource layout, filling it in,
                    // laying it out and capturing it to a bitmap. The resulting textures are then
                    // arranged in a grid.
                    resizeMediaSlots(mediaItem.renderableItems.size)
                    for (i in mediaItem.renderableItems.indices) {
                        val productItem = mediaItem.renderableItems[i]
                        val view = inflate(context, previewLayoutConfig.resourceResLayout)
                        if (productItem.mediaUriPath != null) {
                            val path = Uri.parse(productItem.mediaUriPath).path!!
                            view.findViewById<RoundedImageView>(R.id.media).setImageBitmap(
                                BitmapFactory.decodeFile(path, BitmapFactory.Options().apply {
                                    inJustDecodeBounds = false
                                })!!
                            )

                            view.findViewById<RoundedImageView>(R.id.media).visibility = View.VISIBLE
                            view.findViewById<View>(R.id.contentFrame).setBackgroundResource(
                                previewLayoutConfig.productFrameMediaBackgroundRes
                            )
                        } else {
                            view.findViewById<RoundedImageView>(R.id.media).visibility = View.GONE
                            view.findViewById<View>(R.id.contentFrame).setBackgroundResource(
                                previewLayoutConfig.productFrameNoMediaBackgroundRes
                            )
                        }
                        view.findViewById<TextView>(R.id.name).text = productItem.name
                        // Quantity and units are joined. A blank result hides the quantity view
                        // instead of showing empty text.
                        val quantity = join(arrayOf(productItem.quantity, productItem.units))
                        if (quantity.isNotBlank()) {
                            view.findViewById<TextView>(R.id.quantity).text = quantity
                            view.findViewById<TextView>(R.id.quantity).visibility = View.VISIBLE
                        } else {
                            view.findViewById<TextView>(R.id.quantity).visibility = View.GONE
                        }
                        // Every product view is measured at the same fixed pixel size from the
                        // layout config.
                        view.measureAndLayout(
                            previewLayoutConfig.resourceWidthPx,
                            previewLayoutConfig.resourceHeightPx
                        )

                        val bitmap = view.capture()
                        val item = mediaItem.renderableItems[i]
                        // The item's size is overwritten with the captured bitmap's size, and the
                        // aspect fitting below relies on it.
                        item.width = bitmap.width
                        item.height = bitmap.height
                        texture2DPrograms[i].texture = bitmap.formatTexture(GLES20.GL_TEXTURE0)
                    }

                    // Workspace fractions are doubled because the normalized device range spans 2.
                    // Example: a horizontal workspace of 0.6 becomes 1.2 units, leaving (2 −
                    // 1.2)/2 = 0.4 on each side for centering.
                    val resourceWorkspaceHeight = previewLayoutConfig.resourcesVerticalWorkspace * 2f
                    val resourceHorizontalMargin = previewLayoutConfig.resourceHorizontalMargin
                    val resourceAvailableHorizontalWorkspace = previewLayoutConfig.resourcesHorizontalWorkspace * 2f
                    val resourceWorkspaceHorizontalCenterAlign = (2f - resourceAvailableHorizontalWorkspace) / 2f

                    val divisorsCount = config.dividersConfig.products
                    // Rows are the product-divider count spread over the columns, capped by the
                    // rows the items actually need. Example: 6 dividers, 2 columns and 5 items
                    // give min(3, ceil(2.5) = 3) = 3 rows.
                    val divisorPerColumn: Int = ceil(divisorsCount.toFloat() / previewLayoutConfig.resourcesColumns).toInt()
                    val rows = minOf(divisorPerColumn, ceil(mediaItem.renderableItems.size.toFloat() / previewLayoutConfig.resourcesColumns).toInt())

                    // Vertical span of one row in device units. Example: 1.2 over 3 rows is 0.4.
                    val resourceHeightOffset = resourceWorkspaceHeight / rows.toFloat()

                    for (i in mediaItem.renderableItems.indices) {
                        // The row at index size/columns holds the remainder: 5 items in 2 columns
                        // give row 2 one column. When the items divide evenly, that index lies
                        // past the last row and never matches.
                        fun columnsInRow(rowIndex: Int): Int {
                            return when (rowIndex) {
                                mediaItem.renderableItems.size / previewLayoutConfig.resourcesColumns ->
                                    mediaItem.renderableItems.size % previewLayoutConfig.resourcesColumns
                                else -> previewLayoutConfig.resourcesColumns
                            }
                        }
                        val row = i / previewLayoutConfig.resourcesColumns
                        val colWithinRow = i % previewLayoutConfig.resourcesColumns
                        val columnsInRow = columnsInRow(row)
                        // A short last row splits the full workspace width among fewer items, so
                        // its items are spread out and centered.
                        val resourceHorizontalOffset = resourceAvailableHorizontalWorkspace / columnsInRow

                        val centeringResourceOffset = -resourceHorizontalOffset / 2f
                        val item = mediaItem.renderableItems[i]
                        val texture = texture2DPrograms[i]
                        val mediaRect = mediaRects[i]

                        // Pixel size of one cell. The horizontal share always divides by the full
                        // column count, even on a short row.
                        val currentVerticalWorkspucePx = surfaceResolution.height.toFloat() * previewLayoutConfig.resourcesVerticalWorkspace / rows.toFloat()
                        val currentHorizontalWorkspacePx = surfaceResolution.width.toFloat() * previewLayoutConfig.resourcesHorizontalWorkspace / previewLayoutConfig.resourcesColumns
                        // Margin and padding for texture scaling
                        // Fit resource inside workspace given margin and padding.

                        // Keep all contents proportions for texture.
                        var textureWorkspacePx = currentHorizontalWorkspacePx * (1f - resourceHorizontalMargin)
                        var resourceHeight = textureWorkspacePx * item.height / item.width.toFloat()
                        val resourceWorkspacePadding = currentVerticalWorkspucePx - previewLayoutConfig.resourceVerticalPaddingPx
                        if (resourceHeight > resourceWorkspacePadding) {
                            textureWorkspacePx = resourceWorkspacePadding * item.width / item.height.toFloat()
                            resourceHeight = resourceWorkspacePadding
                        }

                        // Pixel sizes become device units through size·2/surface size. Example:
                        // 280 px on a 1080-wide surface gives ≈ 0.52.
                        val frameWidth = textureWorkspacePx * 2f / surfaceResolution.width
                        val frameHeight = resourceHeight * 2f / surfaceResolution.height
                        // Centered at the origin, with top above bottom because device y points
                        // up. The translation below moves it into its cell.
                        val frameBounds = RectF(
                            -frameWidth / 2f,
                            frameHeight / 2f,
                            frameWidth / 2f,
                            -frameHeight / 2f
                        )


                        val aspect = item.width.toFloat() / item.height
                        // Each factor is undone in the texture transform by a 1/t scale and a
                        // centering shift. With tx = ty = 1 the shift is 0 and the scale is (1,
                        // −1), which is a pure vertical flip of the texture.
                        val (tx, ty) = styleRenderer.computeAspectScale(
                            aspect,
                            aspect,
                            textureWorkspacePx / aspect,
                            textureWorkspacePx
                        )

                        // Both matrices are reset so that repeated layouts of the same slot do not
                        // stack translations or scales.
                        mediaRect.modelMatrix.identity()
                        texture.textureTransform.identity()
                        mediaRect.setRect(frameBounds)
                        val translationX = (1 - 1f / tx) / 2f
                        val translationY = -((1 - 1f / ty) / 2f)

                        Matrix.translateM(
                            texture.textureTransform, 0,
                            translationX, translationY,
                            0f
                        )
                        Matrix.scaleM(texture.textureTransform, 0, 1f / tx, 1f / -ty, 1f)
                        // Read after setRect but before the translation, so top is half the frame
                        // height.
                        val frameBounds1 = mediaRects[i].getBounds()
                        val currentOffset =
                            (resourceHeightOffset - frameBounds1.height().absoluteValue) / 2f

                        // Example: a 1.2-unit workspace in 2 columns gives a 0.6 offset and a 0.4
                        // align. Column 0 lands at 0.4 − 1 + 0.3 = −0.3 and column 1 at 0.3, which
                        // is symmetric about the center.
                        val newX =
                            (resourceHorizontalOffset * colWithinRow + (resourceWorkspaceHorizontalCenterAlign + -1f - centeringResourceOffset))
                        // Moves the rect's top to the top of its row, then down by half the unused
                        // row height. Example: a workspace height of 1.2, 3 rows and a frame
                        // height of 0.3 give 0.6 − 0.15 − 0.05 = 0.4 for row 0, so the rect spans
                        // 0.25 to 0.55 inside a row that runs from 0.6 to 0.2.
                        val newY =
                            (resourceWorkspaceHeight / 2f + -frameBounds1.top - resourceHeightOffset * row - currentOffset)
                        mediaRects[i].modelMatrix.translate(
                            newX,
                            newY
                        )
                    }
                }
                is RenderableEndCard -> {
                    // An end card always uses one slot. Its background is drawn whether or not
                    // loading failed.
                    resizeMediaSlots(1)
                    if (mediaItem.displayState.isError) {
                        loadDrawableInto(mediaItem.displayState.drawableRes, texture2DPrograms.first())
                    } else {
                        mediaItem.mediaToRenderUri?.let {
                            val path = Uri.parse(it).path!!
                            loadPathIntoTexture(path)
                        }
                    }
                    drawMediaType(mediaItem.type)
                }
            }

            // Draw the cover picture through the ken burns program, falling back to the missing media drawable.
            config.coverPicture?.let { cover ->
                if (cover.mediaToRenderUri == null) {
                    // return@let leaves the whole cover block when there is no ken-burns program
                    // or cover rect, so no cover frame is drawn either.
                    loadDrawableInto(DisplayState.MISSING_MEDIA.drawableRes, kenBurnsProgram ?: return@let)
                } else {
                    val path = Uri.parse(cover.mediaToRenderUri).path!!
                    loadPathIntoTexture(path, kenBurnsProgram ?: return@let)
                }
                styleRenderer.drawFrame(
                    cover,
                    StepType.COVER,
                    mediaRect ?: return@let,
                    kenBurnsProgram?.textureTransform ?: return@let
                )
            }

            // Background layers are positioned from the first slot's bounds, even for a multi-item
            // set.
            styleRenderer.drawLayer(mediaItem, mediaRects.first().getBounds())

            // Text animations from the previously prepared item are dropped before new ones are
            // added.
            textAnimationRenderer.animationsByText.clear()

            // Only single media items and end cards carry text, so a media set skips all text
            // layout.
            val renderableText = when (mediaItem) {
                is RenderableMediaItem -> mediaItem to mediaItem.text
                is RenderableEndCard -> mediaItem to mediaItem.name
                else -> null
            }

            if (renderableText != null) {
                val (renderable, text) = renderableText
                // Cover text is bounded by the first slot. An end card gets its title plus one
                // layout per social item. A step gets its number, and then its text.
                if (renderable.isCover) {
                    submitTextAnimation(
                        styleRenderer.createTextLayoutWithBounds(
                            text,
                            renderable,
                            mediaRects.first().getBounds()
                        )
                    )
                } else {
                    if (renderable.isEndCard) {
                        submitTextAnimation(styleRenderer.createLayout(text))
                        // The cast assumes isEndCard is only true for a RenderableEndCard, and any
                        // other type would throw ClassCastException.
                        styleRenderer.layoutLayers((renderable as RenderableEndCard).socialItems).forEach {
                            submitTextAnimation(it)
                        }
                    } else {
                        if (renderable.isStep) {
                            submitTextAnimation(styleRenderer.createTextAnimations(renderable.stepNumber.toString()))
                        }
                        submitTextAnimation(styleRenderer.createTextLayout(text, renderable))
                    }
                }

                // When a cover picture is configured, its caption is laid out inside the cover
                // rect for every item that has text.
                config.coverPicture?.let { cover ->
                    mediaRect?.let {
                        submitTextAnimation(styleRenderer.createTextLayoutInRect(cover.text, it.getBounds(), renderable.type))
                    }
                }
            }

            // Shape animations are replaced, not appended, with the cover animations for this
            // item.
            animationRenderer.animations.clear()
            animationRenderer.addAnimations(*styleRenderer.createCoverAnimations(mediaItem).toTypedArray())

            // Runs last, after resizeMediaSlots has rebuilt the slots, so the transition renderer
            // points at the current first rect and program.
            configureTransition(mediaItem)
        }

        // Set before the item is applied. Preparing with animate true skips the transition
        // renderer's setup.
        mediaTransitionRenderer.needsSetup = transitionsEnabled && !animate
        applyRendererConfig()
        mediaItem?.let(::applyMediaItem)
    }

    /**
     * A new TextRenderer is built on every call, because text is laid out for a specific
     * resolution.
     */
    fun setSurfaceResolution(resolution: Size) {
        timber.log.Timber.d("Setting preview surface resolution to ${resolution.width}x${resolution.height}")
        surfaceResolution = resolution
        textRenderer = TextRenderer(context, resolution)
    }

    fun setTheme(theme: ItemMetadata) {
        this.theme = theme
    }

    /**
     * Every EGL surface is made current before any GLES call, since those calls need a current
     * context. config and theme must already be set, because the transition renderer is built from
     * them at the end.
     */
    fun initGl() {
        eglCore = EglCore(flags = 1)
        if (outputSurface != null) {
            recorder = EglWindowSurface(eglCore!!, outputSurface, false).apply {
                makeCurrent()
            }
        } else if (outputSize != null) {
            pbufferSurface = EglOffscreenSurface(eglCore!!, outputSize.width, outputSize.height).apply {
                makeCurrent()
            }
        }

        // Standard source-over alpha blending, so overlay programs and text composite over the
        // media.
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        colorProgram = GlFlatProgram()
        // Backing texture for the SurfaceTexture below. The same object is also shared as
        // surfaceProgram's input.
        val surfaceTextureBuffer = GlTexture(GLES20.GL_TEXTURE0)
        overlayProgram = SmoothCircleProgram()
        maskProgram = GradientRectProgram()
        surfaceProgram = GlTextureProgram()

        // Uses the stored slot count, which is 0 unless resizeMediaSlots already ran.
        createMediaPrograms(mediaCount)

        if (styleRenderer.isReady) {
            // Same ken-burns shader as the media slot programs, used for the cover picture inside
            // mediaRect.
            kenBurnsProgram = ProgressTransition(
                vertex = """
        precision mediump float;
        uniform mat4 uMVPMatrix;
        uniform mat4 uTexMatrix;
        uniform float progress;
        attribute vec4 aPosition;
        attribute vec4 aTextureCoord;
        varying vec2 vTextureCoord;
        
        vec4 kenBurns4(vec4 uv, float p) {
            float factor = 10.0;// Modifier - smaller means faster, more dramatic.
            float y = 0.5 + (uv.y - 0.5) * (1.0 - p / factor);
            float x = 0.5 + (uv.x - 0.5) * (1.0 - p / factor);
            return vec4(x, y, uv.z, uv.w);
        }
        
        void main() {
            gl_Position = uMVPMatrix * aPosition;
            vTextureCoord = (uTexMatrix * kenBurns4(aTextureCoord, progress)).xy;
        }
    """,
                fragment = """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D sTexture;
        void main() {
            gl_FragColor = texture2D(sTexture, vTextureCoord);
        }
    """
            )
            mediaRect = GlRect()
        } else {
            kenBurnsProgram = null
            mediaRect = null
        }

        transformRenderer = AlphaProgram()
        surfaceProgram!!.texture = surfaceTextureBuffer
        surfaceTexture = SurfaceTexture(surfaceTextureBuffer.id)
        surfaceTexture!!.setOnFrameAvailableListener(this)
        // Frames that a producer writes to this Surface are delivered to surfaceTexture and
        // announced through onFrameAvailable.
        inputSurface = Surface(surfaceTexture!!)

        // Both players draw through the shared mediaDrawer with programs owned here, and release
        // frees those programs.
        animationRenderer = AnimationPlayer(mediaDrawer, colorProgram!!, overlayProgram!!, maskProgram!!)
        textAnimationRenderer = TextAnimationPlayer(mediaDrawer, transformRenderer!!)
        mediaTransitionRenderer = MediaTransitionRenderer(layerProvider, config.transitionsForMedia, theme.rank)
    }

    /**
     * Read by updateMediaLayout to decide whether the transition renderer needs setup.
     */
    var transitionsEnabled = true
    /**
     * Resets the transition renderer and points it at the first slot's rect and program and at the
     * video surface program. Video items sample the SurfaceTexture, and all others sample the 2D
     * texture.
     */
    fun configureTransition(mediaItem: RenderableItem) {
        val mediaRect = RectF().also {
            mediaRects.first().setRect(it)
        }
        val isVideo = mediaItem.isPlayableVideo
        mediaItem.let { item ->
            val transitionRenderer = mediaTransitionRenderer
            transitionRenderer.apply {
                reset()
                this.mediaBounds = mediaRects.first()
                this.useSurfaceTexture = isVideo
            }.also {
                it.media2DProgram = texture2DPrograms.first()
                it.surfaceProgram = surfaceProgram!!
            }
        }
    }

    /**
     * Draws the background for a step type, by default into the first slot. mediaItem must be set.
     */
    private fun drawMediaType(
        type: StepType,
        mediaRect: GlRect = mediaRects.first(),
        texture2DProgram: GlTextureProgram = texture2DPrograms.first()
    ) {
        styleRenderer.drawBackground(mediaItem!!, type, mediaRect, texture2DProgram.textureTransform)
    }

    /**
     * Programs and surfaces are released before eglCore, so their GL objects are deleted while the
     * context still exists. mediaTransitionRenderer is lateinit, so calling this before initGl
     * throws.
     */
    fun release() {
        inputSurface?.release()
        surfaceTexture?.release()
        recorder?.release()
        pbufferSurface?.release()
        surfaceProgram?.release()
        texture2DPrograms.forEach {
            it.release()
        }
        mediaTransitionRenderer.reset()
        transformRenderer?.release()
        colorProgram?.release()
        overlayProgram?.release()
        maskProgram?.release()
        eglCore?.release()

        surfaceProgram = null
        colorProgram = null
        overlayProgram = null
        maskProgram = null
        texture2DPrograms.clear()
        inputSurface = null
        transformRenderer = null
        surfaceTexture = null
        recorder = null
        pbufferSurface = null
    }

    /**
     * Called by SurfaceTexture when a new frame is ready. It throws if the previous frame has not
     * been consumed by awaitFrameAndUpdate yet, then wakes the waiting render thread.
     */
    override fun onFrameAvailable(st: SurfaceTexture) {
        synchronized(frameLock) {
            if (frameAvailable) {
                throw RuntimeException("frameAvailable already set, frame could be dropped")
            }
            frameAvailable = true
            frameLock.notifyAll()
        }
    }

    companion object {
        /**
         * Upper bound of 10 seconds on the single wait in awaitFrameAndUpdate.
         */
        private const val TIMEOUT_MS: Long = 10000
    }
}
