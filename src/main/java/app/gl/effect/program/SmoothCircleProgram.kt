/*
 * Draws a SmoothCircle's rect but keeps only the fragments inside a soft-edged ring, filled with
 * color. onPreDraw rejects other shapes, then uploads the viewport size, both radii halved, the
 * converted center, the vertex positions, the MVP matrix and the color. onPostDraw disables the
 * position attribute. The shader measures each fragment's distance from the center in
 * viewport-relative units and scales y by height over width, so the ring stays round on non-square
 * viewports.
 */
package app.gl.effect.program

import android.graphics.Color
import android.opengl.GLES20
import app.gl.effect.shape.SmoothCircle
import app.util.ViewUtils
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.draw.GlDrawable
import com.otaliastudios.opengl.program.GlProgram

class SmoothCircleProgram : GlProgram(vert, frag) {
    private val positionAttribute = getAttribHandle("aPosition")
    private val mvpMatrixUniform = getUniformHandle("uMVPMatrix")
    private val colorUniform = getUniformHandle("uColor")
    private val resolutionUniform= getUniformHandle("uResolution")
    private val outerRadiusUniform = getUniformHandle("uOuterRadius")
    private val innerRadiusUniform = getUniformHandle("uInnerRadius")
    private val centerUniform = getUniformHandle("uCenter")

    var color: FloatArray = ViewUtils.colorToFloatArray(Color.WHITE)

    override fun onPostDraw(shape: GlDrawable) {
        GLES20.glDisableVertexAttribArray(positionAttribute.value)
    }

    override fun onPreDraw(shape: GlDrawable, mvpMatrix: FloatArray) {
        // The cast is needed to read the radii and center; any other drawable throws before any
        // uniform is set.
        if (shape !is SmoothCircle) {
            throw IllegalStateException("only GlSmoothCircle supported.")
        }
        super.onPreDraw(shape, mvpMatrix)

        GLES20.glUniform2f(resolutionUniform.value, shape.viewportWidth.toFloat(), shape.viewportHeight.toFloat())
        Egloo.checkGlError("glUniform2f")

        // Radii are halved before upload, and distances are measured in viewport widths, so the
        // default outerRadius 0.5 becomes a radius of a quarter of the viewport width.
        val r = shape.outerRadius / 2f
        GLES20.glUniform1f(outerRadiusUniform.value, r)
        Egloo.checkGlError("glUniform1f")

        // With innerRadius 0.2 and outerRadius 0.5, fragments between 0.1 and 0.25 viewport widths
        // from the center are drawn, and each edge fades over 0.002.
        GLES20.glUniform1f(innerRadiusUniform.value, shape.innerRadius / 2f)
        Egloo.checkGlError("glUniform1f")

        // The center goes through ViewUtils.toUvCoordinate so it can be compared with gl_FragCoord
        // divided by uResolution.
        GLES20.glUniform2f(centerUniform.value, ViewUtils.toUvCoordinate(shape.centerX), ViewUtils.toUvCoordinate(shape.centerY))
        Egloo.checkGlError("glUniform2f")

        // The attribute enabled here is disabled in onPostDraw, so each draw leaves it off again.
        GLES20.glEnableVertexAttribArray(positionAttribute.value)
        Egloo.checkGlError("glEnableVertexAttribArray")
        GLES20.glVertexAttribPointer(positionAttribute.value, shape.coordsPerVertex, GLES20.GL_FLOAT,
            false, shape.vertexStride, shape.vertexArray)
        Egloo.checkGlError("glVertexAttribPointer")

        GLES20.glUniformMatrix4fv(mvpMatrixUniform.value, 1, false, mvpMatrix, 0)
        Egloo.checkGlError("glUniformMatrix4fv")

        // The color's alpha is multiplied by the ring coverage, so fragments outside the ring are
        // written with alpha 0 instead of being discarded.
        GLES20.glUniform4fv(colorUniform.value, 1, color, 0)
        Egloo.checkGlError("glUniform4fv")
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
        uniform vec2 uCenter;
        uniform float uOuterRadius;
        uniform float uInnerRadius;
        uniform vec4 uColor;
        
        const float EPS = 0.0001;
        const float SMOOTH = 0.002;
        
        void main()
        {
            vec2 uv = gl_FragCoord.xy / uResolution.xy;
            vec2 center = uv - uCenter;    center.y = center.y * (uResolution.y / uResolution.x);    float d = length(center);
            float outer = smoothstep(uOuterRadius, uOuterRadius + SMOOTH, d);
            float innerSmoothFactor = step(EPS, uInnerRadius) * SMOOTH; // If 0, returns 0. Otherwise SMOOTH
            float inner = smoothstep(uInnerRadius, uInnerRadius + innerSmoothFactor, d);
            float insideArc = inner * (1.0 - outer);
            gl_FragColor = vec4(uColor.rgb, uColor.a * insideArc);
        }
    """
    }
}
