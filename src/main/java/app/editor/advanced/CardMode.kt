/*
 * Two page modes that PagerResumeHandler uses to choose the preview page.
 */
package app.editor.advanced

enum class CardMode {
    Cover,

    Card
}
