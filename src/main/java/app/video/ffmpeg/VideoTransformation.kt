/*
 * Names the thirteen video operations and checks; the enum carries no data or behavior.
 */
package app.video.ffmpeg

enum class VideoTransformation {
    Mute,
    Speed,
    Trim,
    Crop,
    ModifyAudio,
    Flip,
    VoiceOver,
    ImageVoiceOver,
    ImageToVideo,
    BackgroundMusic,
    StopMotion,
    Reverse,
    IntegrityCheck,
}
