/*
 * Draws one texture across the full rect each frame using the caller's texture matrix. init picks
 * a shader with samplerExternalOES for any target other than GL_TEXTURE_2D and a plain sampler2D
 * otherwise, then builds the rect, program and scene. draw wraps the id and draws it. init must
 * run before draw or release touches the lateinit fields.
 */
package app.gif.render

import android.opengl.GLES20
import com.otaliastudios.opengl.draw.GlRect
import com.otaliastudios.opengl.program.GlTextureProgram
import com.otaliastudios.opengl.scene.GlScene
import com.otaliastudios.opengl.texture.GlTexture

/**
 * Draw texture continuously.
 */
class TextureRenderer(private val textureTarget: Int) : Renderer {

    private lateinit var scene: GlScene
    private lateinit var rect: GlRect
    private lateinit var program: GlTextureProgram

    private var initialized: Boolean = false
    private var texture: GlTexture? = null

    override fun release() {
        // Without this guard a release before init would reach the unset lateinit program; with
        // it, a second release does nothing.
        if (!initialized) return
        initialized = false
        texture?.release()
        program.release()
    }

    override fun init() {
        rect = GlRect()
        // External textures need the extension directive at the top of the shader and a
        // samplerExternalOES uniform, which sampler2D cannot replace.
        val fragmentShader =
            if (textureTarget != GLES20.GL_TEXTURE_2D) "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n" else """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D sTexture;
        void main() {
            gl_FragColor = texture2D(sTexture, vTextureCoord);
        }
    """
        program = GlTextureProgram(fragmentShader = fragmentShader)
        scene = GlScene()
        initialized = true
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun onSizeChanged(width: Int, height: Int) {

    }

    override fun draw(textureId: Int, timestamp: Long, textureMatrix: FloatArray) {
        // The wrapper is rebuilt only when textureId no longer matches its id, so repeated ids reuse
        // it.
        if (texture == null || texture?.id != textureId) {
            texture = GlTexture(
                GLES20.GL_TEXTURE0,
                textureTarget,
                textureId
            )
        }
        // The matrix is reassigned on every frame, so a caller's per-frame transform takes effect
        // right away.
        program.textureTransform = textureMatrix
        program.texture = texture
        scene.draw(program, rect)
    }
}
