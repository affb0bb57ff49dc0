package app.guide.create2

/** A scale and a vertical translation of the editor's container during a transition. */
data class ScaleTranslation(val scale: Float, val translation: Float)
