package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUseProgram
import app.gl.egl.checkGlError

class ColorFadeTransition(vertexShaderSource: String, fragmentShaderSource: String, usesTotalProgress:Boolean) : BaseShaderTransition(vertexShaderSource, fragmentShaderSource, usesTotalProgress) {
    val colorUniform = getUniform("color")
    val fadeWidthUniform = getUniform("fadeWidth")

    override fun reset() {
        super.reset()

        // After reset the fade width starts at 0.2.
        update(0.2f)
    }

    /**
     * args[0] must be a Float. An Int argument fails the cast with ClassCastException.
     */
    override fun update(vararg args: Any?) {
        glUseProgram(programHandle)

        glUniform1f(fadeWidthUniform.location, args[0] as Float)
        checkGlError("glUniform1f")
    }
}
