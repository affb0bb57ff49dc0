/*
 * Scratch buffers for setTransform: a 4x4 GL matrix that starts as identity, and the nine values
 * of an android Matrix.
 */
package app.video.view

class TransformMatrices {
    val matrix = com.otaliastudios.opengl.core.Egloo.IDENTITY_MATRIX.copyOf()
    val values = FloatArray(9)
}
