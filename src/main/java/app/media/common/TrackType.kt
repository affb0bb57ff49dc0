/*
 * Tells video and audio tracks apart.
 */
package app.media.common

enum class TrackType {
    Video, Audio
}
