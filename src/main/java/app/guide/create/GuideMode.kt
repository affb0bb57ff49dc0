package app.guide.create

/**
 * The current mode of the UI.
 */
enum class GuideMode { Create, Edit }
