/*
 * Transition program steered by a 2D direction vector, which reset sets to (1, 0).
 */
package app.shader.transition

import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import com.otaliastudios.opengl.core.Egloo.checkGlError

class SlideDirectionTransition(vertexShaderSource: String, fragmentShaderSource: String, usesTotalProgress: Boolean) : BaseShaderTransition(vertexShaderSource, fragmentShaderSource, usesTotalProgress) {
    val directionUniform = getUniformHandle("direction")

    override fun reset() {
        super.reset()

        update(1.0f, 0.0f)
    }

    /**
     * Reads args[0] and args[1] as Floats and sends them together as one vec2 through glUniform2fv
     * with a count of 1.
     */
    override fun update(vararg args: Any?) {
        glUseProgram(handle)

        glUniform2fv(directionUniform.value, 1, floatArrayOf(args[0] as Float, args[1] as Float), 0)
        checkGlError("glUniform2fv")
    }
}
