/*
 * Variant of SwapTexturesTransition whose reset points u_InputTexture1 at texture unit 2 instead
 * of 1.
 */
package app.shader.transition

import android.opengl.GLES20.glUniform1i
import com.otaliastudios.opengl.core.Egloo.checkGlError

class TextureSwapTwoTransition(vertexShaderSource: String, fragmentShaderSource: String, usesTotalProgress:Boolean) : SwapTexturesTransition(vertexShaderSource, fragmentShaderSource, usesTotalProgress) {
    override fun reset() {
        super.reset()

        // Must follow super.reset(), which sets unit 1; writing afterwards leaves unit 2 as the
        // final value.
        glUniform1i(inputTexture1Uniform.value, 2)
        checkGlError("glUniform1i")
    }
}
