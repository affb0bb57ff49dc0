package app.video.view

/**
 * Scratch arrays that setTransform reuses, so each call allocates nothing.
 */
class TransformMatrices {
    val matrix = b.p.b.a.d.a_4.copyOf()
    val values = FloatArray(9)
}
