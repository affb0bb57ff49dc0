package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUseProgram
import app.gl.effect.Tunable
import app.gl.egl.checkGlError
import app.gl.shader.ShaderProgram

/**
 * This is a standalone program, not a BaseShaderTransition. Alpha, not intensity, drives
 * "progress".
 */
class ProgressTransition(vertexShader: String, fragmentShader: String) : ShaderProgram(vertexShader, fragmentShader), Tunable {
    val progressUniform = getUniform("progress")

    override fun setAlpha(value: Float) {
        glUseProgram(programHandle)

        glUniform1f(progressUniform.location, value)
        checkGlError("glUniform1f")
    }

    /**
     * Intensity is ignored.
     */
    override fun setIntensity(value: Float) {

    }

    /**
     * The init block runs after progressUniform is initialised, so progress starts at 0.
     */
    init {
        setAlpha(0f)
    }
}
