package app.gl.effect.shape

import com.otaliastudios.opengl.draw.GlRect

/**
 * SmoothCircle "arc", by default its outer radius is 0.5, the inner radius and center 0.
 */
class SmoothCircle : GlRect() {
    /**
     * Above 0.0001 the inner edge is softened over the shader's SMOOTH width.
     */
    var innerRadius = 0f
    var centerX = 0f
    var centerY = 0f
    /**
     * SmoothCircleProgram halves this, so the default 0.5 becomes a radius of 0.25 of the view
     * width.
     */
    var outerRadius: Float = 0.5f
}
