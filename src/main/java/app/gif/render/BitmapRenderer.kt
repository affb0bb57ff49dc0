/*
 * Draws an incoming texture through a LutFilterProgram whose lookup table arrives as a Bitmap
 * posted into pendingBitmap. init builds the rect, program and scene, then binds the source
 * sampler to unit 1 and the lookup sampler to unit 0. draw wraps the texture id, copies the
 * matrix, turns any pending bitmap into the lookup texture, and draws only once one exists. init
 * must run before draw because the lateinit fields are unset until then.
 */
package app.gif.render

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES20
import app.gl.effect.program.LutFilterProgram
import app.util.ViewUtils
import com.otaliastudios.opengl.draw.GlRect
import com.otaliastudios.opengl.scene.GlScene
import com.otaliastudios.opengl.texture.GlTexture
import java.util.concurrent.atomic.AtomicReference

/**
 * Render view with a texture and a lut texture.
 *
 */
class BitmapRenderer(
    private val textureTarget: Int = GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
    private val ownsOes: Boolean = true
) : Renderer {

    private lateinit var scene: GlScene
    private lateinit var rect: GlRect
    private lateinit var program: LutFilterProgram
    /**
     * draw and release both take the bitmap with getAndSet(null), so each posted bitmap is
     * uploaded or recycled at most once.
     */
    val pendingBitmap = AtomicReference<Bitmap>()

    private var initialized: Boolean = false

    override fun release() {
        // This guard makes a second release a no-op and stops a release before init from touching
        // the unset lateinit program.
        if (initialized) {
            initialized = false
            program.release()
            pendingBitmap.getAndSet(null)?.recycle()
        }
    }

    override fun init() {
        rect = GlRect()
        program = LutFilterProgram(textureTarget, ownsOes)
        scene = GlScene()
        GLES20.glUseProgram(program.handle)
        // Set the texture uniforms to the correct texture unit
        GLES20.glUniform1i(program.sTextureHandle.value, 1)
        // Unit 0 here must match GL_TEXTURE0, used for the lookup texture in draw, and unit 1 must
        // match GL_TEXTURE1 for sourceTexture, so any change has to be made in both places.
        GLES20.glUniform1i(program.lutTextureHandle.value, 0)
        initialized = true
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun onSizeChanged(width: Int, height: Int) {

    }

    override fun draw(textureId: Int, timeUs: Long, textureMatrix: FloatArray) {
        // The wrapper is rebuilt only when the id changes, and the old wrapper is released before
        // the new one replaces it.
        if (program.sourceTexture == null || program.sourceTexture?.id != textureId) {
            program.sourceTexture?.release()

            // Set plumbing for updating texture data.
            // Bind the texture handle to the 1 texture unit
            program.sourceTexture = GlTexture(
                GLES20.GL_TEXTURE1,
                program.textureTarget,
                textureId
            )
        }

        // Copy the texture transformation matrix over.
        program.textureTransform = textureMatrix

        // Update lut texture
        pendingBitmap.getAndSet(null)?.let {
            // The bitmap is recycled right after this upload, so whoever posts it must not use it
            // again.
            program.lutTexture = ViewUtils.createTexture(
                it,
                GLES20.GL_TEXTURE0,
                GLES20.GL_NEAREST,
                GLES20.GL_CLAMP_TO_EDGE
            )
            it.recycle()
        }
        // Until a first bitmap has been posted there is no lookup texture, so frames are skipped
        // and nothing is drawn.
        if (program.lutTexture != null) {
            scene.draw(program, rect)
        }
    }
}
