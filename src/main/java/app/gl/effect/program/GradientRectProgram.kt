package app.gl.effect.program

import android.graphics.Color
import android.opengl.GLES20
import app.gl.effect.shape.GradientRect
import app.util.ViewUtils
import app.gl.egl.d
import b.p.b.b.b_2
import b.p.b.d.c

class GradientRectProgram : c(vert, frag) {
    private val positionAttribute = j("aPosition")
    private val mvpMatrixUniform = k("uMVPMatrix")
    private val color1Uniform = k("uColor1")
    private val color2Uniform = k("uColor2")
    private val position1Uniform = k("uPosition1")
    private val position2Uniform = k("uPosition2")
    private val resolutionUniform = k("uResolution")

    var color1: FloatArray = ViewUtils.colorToFloatArray(Color.WHITE)
    var color2: FloatArray = ViewUtils.colorToFloatArray(Color.WHITE)

    /**
     * Undoes the attribute enable from m, so later draws don't start with it still enabled.
     */
    override fun l(shape: b_2) {
        GLES20.glDisableVertexAttribArray(positionAttribute.a)
    }

    override fun m(shape: b_2, mvpMatrix: FloatArray) {
        // The uniforms below read GradientRect fields, so other shapes fail before any state is
        // set here.
        if (shape !is GradientRect) {
            throw IllegalStateException("only GlGradientRect supported.")
        }
        super.m(shape, mvpMatrix)

        // Used as the pixel size to turn gl_FragCoord into 0..1 UV.
        GLES20.glUniform2f(resolutionUniform.a, shape.b_5, shape.c)
        d.b("glUniform2f")

        GLES20.glUniform1f(position1Uniform.a, ViewUtils.toUvCoordinate(shape.startPosition))
        d.b("glUniform1f")
        GLES20.glUniform1f(position2Uniform.a, ViewUtils.toUvCoordinate(shape.endPosition))
        d.b("glUniform1f")

        // Each color array must hold at least four floats (RGBA) from index 0.
        GLES20.glUniform4fv(color1Uniform.a, 1, color1, 0)
        d.b("glUniform4fv")
        GLES20.glUniform4fv(color2Uniform.a, 1, color2, 0)
        d.b("glUniform4fv")

        GLES20.glEnableVertexAttribArray(positionAttribute.a)
        d.b("glEnableVertexAttribArray")
        GLES20.glVertexAttribPointer(positionAttribute.a, shape.c(), GLES20.GL_FLOAT,
            false, shape.f(), shape.d())
        d.b("glVertexAttribPointer")

        GLES20.glUniformMatrix4fv(mvpMatrixUniform.a, 1, false, mvpMatrix, 0)
        d.b("glUniformMatrix4fv")
    }

    companion object {
        private const val vert = """
        uniform mat4 uMVPMatrix;
        attribute vec4 aPosition;
        
        void main() {
            gl_Position = uMVPMatrix * aPosition;
        }
    """


        /**
         * The blend follows screen y only: at uPosition1 the fragment is uColor1, at uPosition2
         * uColor2, eased in between.
         */
        private const val frag = """
        precision highp float;
        
        uniform vec2 uResolution;
        uniform float uPosition1;
        uniform float uPosition2;
        uniform vec4 uColor1;
        uniform vec4 uColor2;
        
        void main()
        {
            vec2 uv = gl_FragCoord.xy / uResolution.xy;
            float pct = smoothstep(uPosition1, uPosition2, uv.y);
            gl_FragColor = mix(uColor1, uColor2, pct);
        }
    """
    }
}
