/*
 * Transition program with a fade width on top of the base uniforms; reset sets the width to 0.2.
 */
package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUseProgram
import com.otaliastudios.opengl.core.Egloo.checkGlError

class ColorFadeTransition(vertexShaderSource: String, fragmentShaderSource: String, usesTotalProgress:Boolean) : BaseShaderTransition(vertexShaderSource, fragmentShaderSource, usesTotalProgress) {
    val colorUniform = getUniformHandle("color")
    val fadeWidthUniform = getUniformHandle("fadeWidth")

    override fun reset() {
        super.reset()

        update(0.2f)
    }

    /**
     * Only args[0] is read, as a Float, and written to fadeWidth; any further arguments are
     * ignored.
     */
    override fun update(vararg args: Any?) {
        glUseProgram(handle)

        glUniform1f(fadeWidthUniform.value, args[0] as Float)
        checkGlError("glUniform1f")
    }
}
