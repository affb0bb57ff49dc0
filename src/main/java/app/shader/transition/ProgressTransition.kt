/*
 * Single-uniform program that is not a BaseShaderTransition. Here setAlpha, not setIntensity,
 * writes the progress uniform.
 */
package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUseProgram
import app.gl.effect.Tunable
import com.otaliastudios.opengl.core.Egloo.checkGlError
import com.otaliastudios.opengl.program.GlTextureProgram as ShaderProgram

class ProgressTransition(vertex: String, fragment: String) : ShaderProgram(vertex, fragment), Tunable {
    val progressUniform = getUniformHandle("progress")

    override fun setAlpha(value: Float) {
        glUseProgram(handle)

        glUniform1f(progressUniform.value, value)
        checkGlError("glUniform1f")
    }

    override fun setIntensity(value: Float) {

    }

    /**
     * Runs after progressUniform is initialized because it is declared below it, so progress
     * starts at 0.
     */
    init {
        setAlpha(0f)
    }
}
