package app.core.screens

/** The React Native screens the app opens, by the name their JS app is registered under. */
enum class ReactScreen(val value: String) {
    MUSIC_PICKER_SCREEN("MusicPicker"),
    GUIDE_EXPORTS_SCREEN("GuideExports"),
}
