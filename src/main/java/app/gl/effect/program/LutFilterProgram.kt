/*
 * Recolors a source texture through a lookup-table texture and blends the looked-up color with the
 * original by intensity. The constructor builds the fragment shader for the given texture target.
 * Callers assign sourceTexture and lutTexture before drawing. onPreDraw binds both textures and
 * uploads intensity, onPostDraw unbinds them, and release frees them.
 */
package app.gl.effect.program

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.otaliastudios.opengl.draw.GlDrawable
import com.otaliastudios.opengl.program.GlTextureProgram
import com.otaliastudios.opengl.texture.GlTexture

/**
 * textureTarget picks the sampler type in the shader; ownsSource decides whether release() also releases
 * the source texture.
 */
class LutFilterProgram(
    val textureTarget: Int,
    private val ownsSource: Boolean
) : GlTextureProgram(vertexShader, lutFragmentShader(textureTarget)) {
    /**
     * When null, this texture is not bound, unbound or released.
     */
    var sourceTexture: GlTexture? = null
    val sTextureHandle = getUniformHandle("sTexture")

    var lutTexture: GlTexture? = null
    val lutTextureHandle = getUniformHandle("lutTexture")

    private val intensityHandle = getUniformHandle("uIntensity")
    /**
     * 0 keeps the source color, 1 uses the LUT color fully and 0.5 averages the two per channel;
     * alpha always comes from the source.
     */
    var intensity = 1f

    override fun onPreDraw(shape: GlDrawable, mvpMatrix: FloatArray) {
        // Both textures are bound before super.onPreDraw draws, and onPostDraw unbinds them again in the opposite
        // order.
        lutTexture?.bind()
        sourceTexture?.bind()
        // Each draw passes the current intensity, mixing the source and LUT color by that amount.
        GLES20.glUniform1f(intensityHandle.value, intensity)
        super.onPreDraw(shape, mvpMatrix)
    }

    override fun onPostDraw(shape: GlDrawable) {
        super.onPostDraw(shape)
        sourceTexture?.unbind()
        lutTexture?.unbind()
    }

    /**
     * The LUT texture is always released here; the source only when ownsSource is true.
     */
    override fun release() {
        super.release()
        lutTexture?.release()
        if (ownsSource) {
            sourceTexture?.release()
        }
    }

    companion object {
        private const val vertexShader = """uniform mat4 uMVPMatrix;
uniform mat4 uTexMatrix;
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTextureCoord;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTextureCoord = (uTexMatrix * aTextureCoord).xy;
}
"""

        private fun lutFragmentShader(textureTarget: Int): String {
            // Only the OES external target gets samplerExternalOES; every other target value gets
            // sampler2D.
            val useExternal = textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES
            val output = StringBuilder()
            // The extension directive has to come before the rest of the shader text, so it is
            // appended first.
            if (useExternal) {
                output.append("#extension GL_OES_EGL_image_external : require")
            }
            // Worked lookup: a source color (1, 0, 0.5) scales by 63 and floors to (63, 0, 31), so
            // x = 63 + 0*64 = 63 and y = 31*8 + 0 = 248, and the LUT is sampled at (63, 248) times
            // the texel size.
            output.append("""
                    // Texel size of the LUT: 1 / (HALD_LEVEL^3) = 1/512 in our case
                    #define LUT_TEXEL 0.001953125
                    
                    // HALD level size
                    #define HALD_LEVEL 8.0
                    
                    // HALD level squared
                    #define HALD_LEVEL_2 64.0
                    
                    // 63 = 255 / (ColorDepth / HALD_LEVEL_2) - 1
                    #define SRC_COLOR_SCALE 63.0
                    
                    precision highp float;
                    uniform ${if (useExternal) "samplerExternalOES" else "sampler2D" } sTexture;
                    uniform sampler2D lutTexture;
                    uniform float uIntensity;
                    varying vec2 vTextureCoord;
                    
                    void main() {
                        // !!! clamp (aka saturate) is _super_ important here:
                        // !!! video texture can have stray values/artifacts outside this range
                        vec4 textureColor = clamp(texture2D(sTexture, vTextureCoord), 0.0, 1.0);
                    
                        vec3 tc = floor(textureColor.rgb * SRC_COLOR_SCALE);
                        float x = tc.r + floor(mod(tc.g, HALD_LEVEL)) * HALD_LEVEL_2;
                        float y = tc.b * HALD_LEVEL + floor(tc.g / HALD_LEVEL);
                    
                        vec3 newColor = texture2D(lutTexture, vec2(x, y) * LUT_TEXEL).rgb;
                    
                        gl_FragColor = vec4(mix(textureColor.rgb, newColor, uIntensity), textureColor.a);
                    }
                """.trimIndent())
            return output.toString()
        }
    }
}
