package app.guide.data

/** Whether a rendered card image carries its text. */
enum class TextMode {
    Text, NoText
}
