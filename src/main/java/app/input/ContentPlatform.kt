/*
 * Platform values whose rawValue holds the wire string; for example, WEB_STORIES is sent as
 * "web_stories".
 */
package app.input

enum class ContentPlatform(val rawValue: String) {
    WEB_STORIES("web_stories"),
    APP("app"),
    UNKNOWN__("UNKNOWN__");companion object
}
