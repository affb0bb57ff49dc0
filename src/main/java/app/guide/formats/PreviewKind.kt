package app.guide.formats

/**
 * Determines what kind of preview should be shown.
 */
enum class PreviewKind {
    /**
     * Declaration order sets each ordinal, with NotSupported at 0.
     */
    NotSupported,
    Video,
    Image,
    Stories,
    Manual
}
