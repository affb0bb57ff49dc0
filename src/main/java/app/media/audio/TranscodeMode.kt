/*
 * Declares the two transcoding modes, Normal and Stories.
 */
package app.media.audio

enum class TranscodeMode {
	Normal, Stories
}
