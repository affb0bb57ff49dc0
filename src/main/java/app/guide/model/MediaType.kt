/*
 * Distinguishes still images from videos as two plain enum constants.
 */
package app.guide.model

enum class MediaType {
    Image, Video
}
