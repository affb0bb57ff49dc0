package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glUseProgram
import app.gl.effect.GlDrawable
import app.gl.effect.Tunable
import app.gl.egl.checkGlError
import app.gl.shader.ShaderProgram
import app.gl.shader.ShaderUniform
import app.gl.texture.GlTexture

/**
 * Draws a transition between two textures. Sampler units are set in reset, so reset must run
 * before drawing.
 */
abstract class BaseShaderTransition(vertexShader: String, fragmentShader: String, val usesTotalProgress: Boolean) : ShaderProgram(vertexShader, fragmentShader, "a_Position", textureCoordsName = "a_TextureCoordinates", textureTransformName = "uTexMatrix1"), GlDrawable, Tunable {
    val inputTexture1Uniform = getUniform("u_InputTexture1")
    val inputTexture2Uniform = getUniform("u_InputTexture2")
    val progressUniform = getUniform("progress")
    val ratio1Uniform = getUniform("ratio1")
    val ratio2Uniform = getUniform("ratio2")

    private var totalProgressUniform:ShaderUniform? = null

    override fun reset() {
        glUseProgram(programHandle)

        if (!usesTotalProgress) {
            totalProgressUniform = getUniform("totalProgress")
        }

        // u_InputTexture1 reads texture unit 1 and u_InputTexture2 reads unit 0. Subclasses may
        // reassign unit 1's sampler after super.reset.
        glUniform1i(inputTexture1Uniform.location, 1)
        checkGlError("glUniform1i")

        glUniform1i(inputTexture2Uniform.location, 0)
        checkGlError("glUniform1i")
    }

    override fun setGradient(texture1: GlTexture,
                             texture2: GlTexture,
                             ratio1: Float,
                             ratio2: Float) {
        glUseProgram(programHandle)

        texture1.bind()
        texture2.bind()

        glUniform1f(ratio1Uniform.location, ratio1)
        checkGlError("glUniform1f")

        glUniform1f(ratio2Uniform.location, ratio2)
        checkGlError("glUniform1f")
    }

    override fun setAlpha(value: Float) {
        // totalProgressUniform is only looked up in reset, so before reset this call does nothing.
        // There is no glUseProgram here, so the value goes to whichever program is current.
        if (totalProgressUniform != null) {
            glUniform1f(totalProgressUniform!!.location, value)
            checkGlError("glUniform1f")
        }
    }

    /**
     * Intensity drives the shader's "progress" uniform.
     */
    override fun setIntensity(value: Float) {
        glUseProgram(programHandle)

        glUniform1f(progressUniform.location, value)
        checkGlError("glUniform1f")
    }
}
