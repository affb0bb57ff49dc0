/*
 * Transition program with a center point and a dot count; reset places the center at (0, 0) with
 * 20 dots.
 */
package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import com.otaliastudios.opengl.core.Egloo.checkGlError

class DotsTransition(vertexShaderSource: String, fragmentShaderSource: String, usesTotalProgress: Boolean) : BaseShaderTransition(vertexShaderSource, fragmentShaderSource, usesTotalProgress) {
    val centerUniform = getUniformHandle("center")
    val dotsUniform = getUniformHandle("dots")

    override fun reset() {
        super.reset()

        update(0f, 0f, 20f)
    }


    /**
     * args are three Floats: center x, center y, then the dot count. The count goes to a float
     * uniform, so it must be passed as 20f, not 20.
     */
    override fun update(vararg args: Any?) {
        glUseProgram(handle)

        glUniform2fv(centerUniform.value, 1, floatArrayOf(args[0] as Float, args[1] as Float), 0)
        checkGlError("glUniform2fv")

        glUniform1f(dotsUniform.value, args[2] as Float)
        checkGlError("glUniform1f")
    }
}
