package app.gif.render

import android.opengl.GLES20

/**
 * Draw texture continuously.
 */
class TextureRenderer(private val textureTarget: Int) : Renderer {

    private lateinit var scene: b.p.b.e.a
    private lateinit var rect: b.p.b.b.d
    private lateinit var program: b.p.b.d.f

    private var initialized: Boolean = false
    private var texture: b.p.b.g.c? = null

    override fun release() {
        // This guard also keeps release from reading the lateinit program before init has assigned
        // it.
        if (!initialized) return
        initialized = false
        texture?.b()
        program.n()
    }

    override fun init() {
        rect = b.p.b.b.d()
        // Any target other than GL_TEXTURE_2D gets the samplerExternalOES shader, which needs the
        // extension line first.
        val fragmentShader =
            if (textureTarget != GLES20.GL_TEXTURE_2D) "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n" else """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D sTexture;
        void main() {
            gl_FragColor = texture2D(sTexture, vTextureCoord);
        }
    """
        program = b.p.b.d.f(fragmentShader = fragmentShader)
        scene = b.p.b.e.a()
        // This is set last, so if any step above throws, isInitialized stays false and release
        // does nothing.
        initialized = true
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun onSizeChanged(width: Int, height: Int) {

    }

    override fun draw(textureId: Int, timestamp: Long, textureMatrix: FloatArray) {
        // The wrapper is rebuilt only when textureId no longer matches a_4, so repeated ids reuse
        // it.
        if (texture == null || texture?.a_4 != textureId) {
            texture = b.p.b.g.c(
                textureTarget = textureTarget,
                textureId = textureId
            )
        }
        program.o(textureMatrix)
        program.n = texture
        scene.b(program, rect)
    }
}
