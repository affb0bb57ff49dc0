/*
 * Fills a GradientRect with a vertical blend between color1 and color2. onPreDraw rejects other
 * shapes, then uploads the viewport size, both stop positions converted by
 * ViewUtils.toUvCoordinate, both colors, the vertex positions and the MVP matrix. onPostDraw
 * disables the position attribute again. The fragment shader divides gl_FragCoord by the viewport
 * size, so the blend follows the screen height rather than the rect's own bounds.
 */
package app.gl.effect.program

import android.graphics.Color
import android.opengl.GLES20
import app.gl.effect.shape.GradientRect
import app.util.ViewUtils
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.draw.GlDrawable
import com.otaliastudios.opengl.program.GlProgram

class GradientRectProgram : GlProgram(vert, frag) {
    private val positionAttribute = getAttribHandle("aPosition")
    private val mvpMatrixUniform = getUniformHandle("uMVPMatrix")
    private val color1Uniform = getUniformHandle("uColor1")
    private val color2Uniform = getUniformHandle("uColor2")
    private val position1Uniform = getUniformHandle("uPosition1")
    private val position2Uniform = getUniformHandle("uPosition2")
    private val resolutionUniform = getUniformHandle("uResolution")

    /**
     * Converted by ViewUtils.colorToFloatArray and sent as a vec4; while both colors stay white,
     * the fill is flat white.
     */
    var color1: FloatArray = ViewUtils.colorToFloatArray(Color.WHITE)
    var color2: FloatArray = ViewUtils.colorToFloatArray(Color.WHITE)

    override fun onPostDraw(shape: GlDrawable) {
        GLES20.glDisableVertexAttribArray(positionAttribute.value)
    }

    override fun onPreDraw(shape: GlDrawable, mvpMatrix: FloatArray) {
        // The cast is needed to read the stop positions; any other drawable throws before any
        // uniform is set.
        if (shape !is GradientRect) {
            throw IllegalStateException("only GlGradientRect supported.")
        }
        super.onPreDraw(shape, mvpMatrix)

        // uResolution has to match the current viewport, or uv.y no longer runs from 0 to 1 across
        // the screen height.
        GLES20.glUniform2f(resolutionUniform.value, shape.viewportWidth.toFloat(), shape.viewportHeight.toFloat())
        Egloo.checkGlError("glUniform2f")

        // The converted stops become the edges of smoothstep on uv.y: if they come out as 0.2 and
        // 0.8, rows below 20% of the viewport height get color1, rows above 80% get color2, with a
        // smooth blend between.
        GLES20.glUniform1f(position1Uniform.value, ViewUtils.toUvCoordinate(shape.startPosition))
        Egloo.checkGlError("glUniform1f")
        GLES20.glUniform1f(position2Uniform.value, ViewUtils.toUvCoordinate(shape.endPosition))
        Egloo.checkGlError("glUniform1f")

        GLES20.glUniform4fv(color1Uniform.value, 1, color1, 0)
        Egloo.checkGlError("glUniform4fv")
        GLES20.glUniform4fv(color2Uniform.value, 1, color2, 0)
        Egloo.checkGlError("glUniform4fv")

        // The attribute enabled here is disabled in onPostDraw, so each draw leaves it off again.
        GLES20.glEnableVertexAttribArray(positionAttribute.value)
        Egloo.checkGlError("glEnableVertexAttribArray")
        GLES20.glVertexAttribPointer(positionAttribute.value, shape.coordsPerVertex, GLES20.GL_FLOAT,
            false, shape.vertexStride, shape.vertexArray)
        Egloo.checkGlError("glVertexAttribPointer")

        GLES20.glUniformMatrix4fv(mvpMatrixUniform.value, 1, false, mvpMatrix, 0)
        Egloo.checkGlError("glUniformMatrix4fv")
    }

    companion object {
        private const val vert = """
        uniform mat4 uMVPMatrix;
        attribute vec4 aPosition;
        
        void main() {
            gl_Position = uMVPMatrix * aPosition;
        }
    """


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
