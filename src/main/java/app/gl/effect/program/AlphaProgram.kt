package app.gl.effect.program

import android.opengl.GLES20
import app.gl.egl.d
import b.p.b.b.b_2
import b.p.b.d.f

/**
 * The default name matches the fAlpha uniform declared in this shader.
 */
class AlphaProgram(alphaName: String = "fAlpha") : f(fragmentShader = fragmentShader) {
    private val alphaHandle = k(alphaName)
    var alpha = 1f

    override fun m(shape: b_2, mvpMatrix: FloatArray) {
        super.m(shape, mvpMatrix)
        // Only the sampled alpha is scaled. For example, 0.5 halves opacity and leaves RGB
        // unchanged.
        GLES20.glUniform1f(alphaHandle.a, alpha)
        d.b("glUniform1f")
    }

    companion object {
        private const val fragmentShader = """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D sTexture;
        uniform float fAlpha;
        void main() {
            gl_FragColor = texture2D(sTexture, vTextureCoord);
            gl_FragColor.a *= fAlpha;
        }
    """
    }
}
