package app.shader.transition

import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import app.gl.egl.checkGlError

class SlideDirectionTransition(vertexShaderSource: String, fragmentShaderSource: String, usesTotalProgress: Boolean) : BaseShaderTransition(vertexShaderSource, fragmentShaderSource, usesTotalProgress) {
    val directionUniform = getUniform("direction")

    override fun reset() {
        super.reset()

        // The default direction is (1, 0).
        update(1.0f, 0.0f)
    }

    /**
     * Expects two Floats, the x and y of the direction vector. Other types fail the cast.
     */
    override fun update(vararg args: Any?) {
        glUseProgram(programHandle)

        glUniform2fv(directionUniform.location, 1, floatArrayOf(args[0] as Float, args[1] as Float), 0)
        checkGlError("glUniform2fv")
    }
}
