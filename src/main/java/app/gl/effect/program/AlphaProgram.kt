/*
 * Draws a texture the way GlTextureProgram does, but multiplies each fragment's alpha by the alpha
 * property. That value is uploaded as a uniform on every draw, after the base pre-draw setup.
 */
package app.gl.effect.program

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.draw.GlDrawable
import com.otaliastudios.opengl.program.GlTextureProgram

class AlphaProgram(alphaName: String = "fAlpha") : GlTextureProgram(fragmentShader = fragmentShader) {
    private val alphaHandle = getUniformHandle(alphaName)
    /**
     * Multiplied into each fragment's alpha: 1 leaves the texture unchanged, 0.5 halves its
     * opacity and 0 makes it transparent.
     */
    var alpha = 1f

    override fun onPreDraw(shape: GlDrawable, mvpMatrix: FloatArray) {
        super.onPreDraw(shape, mvpMatrix)
        GLES20.glUniform1f(alphaHandle.value, alpha)
        Egloo.checkGlError("glUniform1f")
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
