/*
 * Kinds of animation a preview animation can run; NoOp marks none.
 */
package app.preview.model

enum class AnimationType {
    SlideX,
    SlideY,
    Scale,
    Fade,
    ScaleX,
    NoOp
}
