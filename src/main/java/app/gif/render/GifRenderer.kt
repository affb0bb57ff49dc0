/*
 * Draws a background texture fullscreen, then layers animated GIF stickers over it, each held as a
 * GlSticker with a GifTexImage2D, a GL texture, a rect and an optional texture matrix.
 * onSizeChanged stores the view size and rebuilds every sticker from its model. It builds an
 * aspect-filling matrix for fullscreen stickers, or an NDC rectangle from the model's center and
 * height ratio for the others. draw creates missing sticker textures, draws the background with
 * program, and then uses flipProgram to upload and draw the frame that matches timeUs for each
 * sticker. init must precede draw, and stickers appear only after onSizeChanged.
 */
package app.gif.render

import android.net.Uri
import android.opengl.GLES20
import android.opengl.Matrix
import app.guide.model2.StickerModel
import app.sticker.model.GlSticker
import app.util.ViewUtils
import java.util.concurrent.TimeUnit
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.draw.GlRect
import com.otaliastudios.opengl.program.GlTextureProgram
import com.otaliastudios.opengl.scene.GlScene
import com.otaliastudios.opengl.texture.GlTexture
import pl.droidsonroids.gif.GifOptions
import pl.droidsonroids.gif.GifTexImage2D
import pl.droidsonroids.gif.InputSource

/**
 * Render view with a texture and a gif image texture array.
 * The texture draw at fullscreen, the gif image draw with viewport aspect ratio holding.
 */
class GifRenderer(
    private val textureTarget: Int,
    private val stickerModels: Collection<StickerModel>
) : Renderer {

    private var scene: GlScene? = null
    private var rect: GlRect? = null
    private var program: GlTextureProgram? = null
    private var inputTexture: GlTexture? = null

    // Draws the gif images after the background has been drawn.
    private var flipProgram: GlTextureProgram? = null
    /**
     * This is the fallback transform for stickers that have no matrix of their own; init replaces
     * it with flipProgram's flipped transform.
     */
    private var flipMatrix: FloatArray = Egloo.IDENTITY_MATRIX.clone()

    private var initialized: Boolean = false
    /**
     * The list is filled on each onSizeChanged that has models and is emptied only by
     * releaseFrames.
     */
    private var gifFrames: MutableList<GlSticker> = mutableListOf()

    /**
     * The size stays at -1 until onSizeChanged runs.
     */
    private var viewWidth = -1
    private var viewHeight = -1

    override fun release() {
        // The program and background wrapper are released unconditionally, while flipProgram and
        // the frames are released only while initialized, so a repeated release skips them.
        program?.release()
        inputTexture?.release()

        if (initialized) {
            initialized = false
            flipProgram?.release()
            releaseFrames()
        }
    }

    override fun init() {
        scene = GlScene()
        rect = GlRect()
        program = GlTextureProgram(
            fragmentShader = """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D sTexture;
        void main() {
            gl_FragColor = texture2D(sTexture, vTextureCoord);
        }
    """
        )
        // This program uses the same shader as program but keeps a fixed transform, and it draws
        // only the stickers.
        flipProgram = GlTextureProgram(
            fragmentShader = """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D sTexture;
        void main() {
            gl_FragColor = texture2D(sTexture, vTextureCoord);
        }
    """
        ).also {
            // The transform is reset to identity, scaled and then translated, so a vertical
            // coordinate v maps to 1 - v; for example, 0 becomes 1 and 0.25 becomes 0.75.
            val matrix = it.textureTransform
            ViewUtils.resetMatrix(matrix)
            Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
            Matrix.translateM(matrix, 0, 0f, -1f, 0f)
            flipMatrix = matrix
        }
        initialized = true
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun onSizeChanged(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        // With no models, the existing frames are kept and only the size is stored.
        if(stickerModels.isNotEmpty()){
            releaseFrames()
            // The GIF is not treated as opaque, so its transparency survives the upload.
            val options = GifOptions().apply {
                setInIsOpaque(false)
            }
            stickerModels.forEach {
                val fileUri = it.localFileUri
                // A new GifTexImage2D is decoded from localFileUri for every model on every size
                // change.
                val source = InputSource.UriSource(null, Uri.parse(fileUri))
                val gifDrawable = GifTexImage2D(source, options)
                val glSticker = GlSticker(gifDrawable)
                if (it.fullscreen) {
                    val originalSize = it.originalSize
                    val matrix = Egloo.IDENTITY_MATRIX
                    // keep view aspect ratio
                    val matrixF = matrix.clone()
                    // For a 1080x1920 view (0.5625) and a 16:9 GIF (1.778), the image is wider, so
                    // sx = 1920*1.778/1080 ≈ 3.16 and sy = 1.
                    val viewAspectRatio = viewWidth / viewHeight.toFloat()
                    val originalImageAspectRatio =
                        originalSize.width / originalSize.height.toFloat()
                    var sx = 1.0F
                    var sy = 1.0F
                    if (originalImageAspectRatio > viewAspectRatio) {
                        sx = (viewHeight * originalImageAspectRatio) / viewWidth
                    } else {
                        sy = (viewWidth / originalImageAspectRatio) / viewHeight
                    }
                    // After inversion the scales are the fraction of the texture that gets
                    // sampled: sx ≈ 0.316, and sy = -1 also flips the image vertically.
                    sx = 1 / sx
                    sy = 1 / -sy
                    // The translation by (1 - s)/2 centers the sampled window: u spans 0.342 to
                    // 0.658, a center crop, and v maps to 1 - v.
                    Matrix.translateM(
                        matrixF, 0,
                        (1f - sx) / 2f,
                        (1f - sy) / 2f,
                        0f
                    )
                    Matrix.scaleM(matrixF, 0, sx, sy, 1f)
                    glSticker.transformMatrix = matrixF
                }
                gifFrames.add(
                    glSticker
                )
                val gifTexImage2D = glSticker.gifTexImage2D

                if (it.fullscreen) {
                    glSticker.rect.setRect(-1F, 1F, 1F, -1F)
                } else {
                    // The center is taken as a fraction of the view with a top-left origin and
                    // mapped to NDC with y pointing up; 0.25 gives -0.5 for x and 0.5 for y, and a
                    // null value falls back to the top-left corner.
                    val ndcCenterX = ((it.centerX ?: 0F) * 2 - 1F)
                    val ndcCenterY = -((it.centerY ?: 0F) * 2 - 1F)
                    // A non-fullscreen model must have viewportHeightRatio, otherwise this throws.
                    val ndcViewportHeight = it.viewportHeightRatio!! * 2
                    val originalImageH = gifTexImage2D.height
                    val originalImageW = gifTexImage2D.width
                    val originalImageHRatio = originalImageW / originalImageH.toFloat()
                    // The GIF's aspect is divided by the view aspect to avoid stretching: with a
                    // ratio of 0.2 (0.4 NDC tall), a 200x100 GIF on a 1080x1920 view is
                    // 0.4*2/0.5625 ≈ 1.42 NDC wide.
                    val ndcViewportWidth = ndcViewportHeight * originalImageHRatio *
                            (1 / (viewWidth / viewHeight.toFloat()))
                    glSticker.rect.setRect(
                        ndcCenterX - ndcViewportWidth / 2,
                        ndcCenterY - ndcViewportHeight / 2,
                        ndcCenterX + ndcViewportWidth / 2,
                        ndcCenterY + ndcViewportHeight / 2
                    )
                }
            }
        }
    }

    override fun draw(textureId: Int, timeUs: Long, textureMatrix: FloatArray) {
        // Sticker textures are created here on the GL thread at the GIF's size, not in
        // onSizeChanged.
        gifFrames.forEach { gifFrame ->
            if (gifFrame.texture == null) {
                val gifTexImage2D = gifFrame.gifTexImage2D
                gifFrame.texture = GlTexture(
                    GLES20.GL_TEXTURE0,
                    GLES20.GL_TEXTURE_2D,
                    gifTexImage2D.width,
                    gifTexImage2D.height,
                    GLES20.GL_RGBA
                )
            }
        }

        val program = program
        val rect = rect

        if (inputTexture == null || inputTexture?.id != textureId) {
            inputTexture = GlTexture(
                GLES20.GL_TEXTURE0,
                textureTarget,
                textureId
            )
        }

        // Before init both of these are null, so only the wrappers get created and nothing is
        // drawn.
        if (program != null && rect != null) {
            // render view first
            program.texture = inputTexture
            scene?.draw(program, rect)

            // render gifs after view render finish
            flipProgram?.also { flip ->
                GLES20.glUseProgram(flip.handle)
                gifFrames.filter { it.texture != null }.forEach {
                    it.let { gifSticker ->
                        val totalDuration = gifSticker.totalDuration
                        // The position within the loop is in milliseconds; with frames of 100 ms
                        // each (300 total), timeUs 450000 gives 150, and subtracting durations
                        // first goes negative at index 1.
                        val currentPTSSinceLoop = TimeUnit.MICROSECONDS.toMillis(timeUs)%totalDuration
                        var offset = currentPTSSinceLoop
                        var index = -1
                        for ((i, frameDuration) in gifSticker.frameDurations.withIndex()) {
                            offset -= frameDuration
                            if (offset < 0) {
                                index = i
                                break
                            }
                        }
                        // seek to current frame
                        if (index >= 0) {
                            gifSticker.gifTexImage2D.seekToFrame(index)
                        } else {
                            timber.log.Timber.w(
                                "Unable to seek to gif frame " +
                                        "at time ${TimeUnit.MICROSECONDS.toMillis(timeUs)} " +
                                        "for gif image ${gifSticker.gifTexImage2D}"
                            )
                        }
                    }
                    flip.texture = it.texture
                    flip.textureTransform = it.transformMatrix ?: flipMatrix
                    // The texture is bound first because glTexImage2D uploads the current GIF
                    // frame into whatever texture is bound.
                    it.texture!!.bind()
                    it.gifTexImage2D.glTexImage2D(
                        GLES20.GL_TEXTURE_2D,
                        0
                    )

                    flip.draw(it.rect)
                }
                // The program and texture are unbound and the active unit is reset so that later
                // GL code starts from a neutral state.
                GLES20.glUseProgram(0)
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        }
    }

    private fun releaseFrames() {
        gifFrames.forEach {
            // Each GIF is recycled and its texture released, then the list is cleared so that draw
            // never touches recycled images.
            it.gifTexImage2D.recycle()
            it.texture?.release()
        }
        gifFrames.clear()
    }

}
