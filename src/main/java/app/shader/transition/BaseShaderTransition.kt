/*
 * Base for two-texture GL transition programs. It looks up the shared uniform handles at
 * construction; reset, setGradient, setIntensity and setAlpha then write them. reset assigns the
 * sampler units and is the only place totalProgressUniform gets a handle, so it runs before the
 * others matter. Subclasses call super.reset() and then push their own defaults through update.
 */
package app.shader.transition

import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glUseProgram
import app.gl.effect.GlDrawable
import app.gl.effect.Tunable
import com.otaliastudios.opengl.core.Egloo.checkGlError
import com.otaliastudios.opengl.program.GlTextureProgram as ShaderProgram
import com.otaliastudios.opengl.program.GlProgramLocation as ShaderUniform
import com.otaliastudios.opengl.texture.GlTexture

abstract class BaseShaderTransition(vertexShader: String, fragmentShader: String, val usesTotalProgress: Boolean) : ShaderProgram(vertexShader, fragmentShader, "a_Position", textureCoordsName = "a_TextureCoordinates", textureTransformName = "uTexMatrix1"), GlDrawable, Tunable {
    val inputTexture1Uniform = getUniformHandle("u_InputTexture1")
    val inputTexture2Uniform = getUniformHandle("u_InputTexture2")
    val progressUniform = getUniformHandle("progress")
    val ratio1Uniform = getUniformHandle("ratio1")
    val ratio2Uniform = getUniformHandle("ratio2")

    /**
     * Stays null unless reset has run with usesTotalProgress false. setAlpha checks it and skips
     * the write while it is null.
     */
    private var totalProgressUniform:ShaderUniform? = null

    override fun reset() {
        glUseProgram(handle)

        if (!usesTotalProgress) {
            totalProgressUniform = getUniformHandle("totalProgress")
        }

        // u_InputTexture1 samples texture unit 1 and u_InputTexture2 samples unit 0, so the
        // textures bound in setGradient must sit on those units.
        glUniform1i(inputTexture1Uniform.value, 1)
        checkGlError("glUniform1i")

        glUniform1i(inputTexture2Uniform.value, 0)
        checkGlError("glUniform1i")
    }

    override fun setGradient(texture1: GlTexture,
                             texture2: GlTexture,
                             ratio1: Float,
                             ratio2: Float) {
        glUseProgram(handle)

        // Each texture binds on its own unit. The program is made current first so the ratio
        // uniforms below land in this program.
        texture1.bind()
        texture2.bind()

        glUniform1f(ratio1Uniform.value, ratio1)
        checkGlError("glUniform1f")

        glUniform1f(ratio2Uniform.value, ratio2)
        checkGlError("glUniform1f")
    }

    override fun setAlpha(value: Float) {
        if (totalProgressUniform != null) {
            glUniform1f(totalProgressUniform!!.value, value)
            checkGlError("glUniform1f")
        }
    }

    /**
     * setIntensity drives the per-transition progress uniform, whereas setAlpha drives
     * totalProgress.
     */
    override fun setIntensity(value: Float) {
        glUseProgram(handle)

        glUniform1f(progressUniform.value, value)
        checkGlError("glUniform1f")
    }
}
