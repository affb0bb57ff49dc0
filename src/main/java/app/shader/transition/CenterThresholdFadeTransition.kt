/*
 * Transition program that adds a center point, a threshold and a fade edge to the base uniforms.
 * reset applies defaults of center (0.5, 0.5), threshold 3.0 and fade edge 0.1.
 */
package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import com.otaliastudios.opengl.core.Egloo.checkGlError

class CenterThresholdFadeTransition(vertexShaderSource: String, fragmentShaderSource: String, usesTotalProgress: Boolean) : BaseShaderTransition(vertexShaderSource, fragmentShaderSource, usesTotalProgress) {
    val centerUniform = getUniformHandle("center")
    val thresholdUniform = getUniformHandle("threshold")
    val fadeEdgeUniform = getUniformHandle("fadeEdge")

    override fun reset() {
        super.reset()

        update(0.5f, 0.5f, 3.0f, 0.1f)
    }

    /**
     * args must hold four Floats in this order: center x, center y, threshold, fade edge. A
     * missing value, or a non-Float such as a Double literal, throws at its cast.
     */
    override fun update(vararg args: Any?) {
        glUseProgram(handle)

        glUniform2fv(centerUniform.value, 1, floatArrayOf(args[0] as Float, args[1] as Float), 0)
        checkGlError("glUniform2fv")

        glUniform1f(thresholdUniform.value, args[2] as Float)
        checkGlError("glUniform1f")

        glUniform1f(fadeEdgeUniform.value, args[3] as Float)
        checkGlError("glUniform1f")
    }
}
