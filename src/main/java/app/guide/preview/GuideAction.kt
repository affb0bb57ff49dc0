package app.guide.preview

/**
 * The guide viewer's action buttons. The order is the kind that unnamed.GuideActionHandler runs:
 * like, like with an emoji, share, more options, share the guide link, bookmark.
 */
enum class GuideAction {
    Like,
    Emoji,
    Share,
    More,
    OpenLink,
    Bookmark,
}
