/*
 * Transition program controlled by a count and a smoothness value, which reset sets to 10.0 and
 * 0.5.
 */
package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUseProgram
import com.otaliastudios.opengl.core.Egloo.checkGlError

class PixelateTransition(vertexShaderSource: String, fragmentShaderSource: String, usesTotalProgress: Boolean) : BaseShaderTransition(vertexShaderSource, fragmentShaderSource, usesTotalProgress) {
    val countUniform = getUniformHandle("count")
    val smoothnessUniform = getUniformHandle("smoothness")

    override fun reset() {
        super.reset()

        update(10.0f, 0.5f)
    }

    /**
     * Expects two Floats, count then smoothness. Both go to float uniforms, so integer arguments
     * fail the cast.
     */
    override fun update(vararg args: Any?) {
        glUseProgram(handle)

        glUniform1f(countUniform.value, args[0] as Float)
        checkGlError("glUniform1f")

        glUniform1f(smoothnessUniform.value, args[1] as Float)
        checkGlError("glUniform2fv")
    }
}
