/*
 * Commands to start and stop recording, posted by the record button through playbackEvent.
 */
package app.playback

sealed class VoiceOverEvent {
    object StartRecordingEvent: VoiceOverEvent()
    object StopRecordingEvent: VoiceOverEvent()
}
