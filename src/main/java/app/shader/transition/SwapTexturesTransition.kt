/*
 * Open transition program with an integer swapTextures uniform. reset reasserts sampler unit 1 for
 * the first input, and subclasses may change it after calling super.
 */
package app.shader.transition

import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glUseProgram
import com.otaliastudios.opengl.core.Egloo.checkGlError

open class SwapTexturesTransition(vertexShader: String, fragmentShader: String, usesTotalProgress:Boolean) : BaseShaderTransition(vertexShader, fragmentShader, usesTotalProgress) {
    val swapTexturesUniform = getUniformHandle("swapTextures")

    override fun reset() {
        super.reset()

        glUniform1i(inputTexture1Uniform.value, 1)
        checkGlError("glUniform1i")
    }

    override fun update(vararg args: Any?) {
        glUseProgram(handle)

        // args[0] must be a boxed Int, since the value is sent with glUniform1i; a Float throws
        // ClassCastException.
        glUniform1i(swapTexturesUniform.value, args[0] as Int)
        checkGlError("glUniform1i")
    }
}
