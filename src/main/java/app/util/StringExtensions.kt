package app.util

/** The key with ":up_next" added when the guide was opened from the up-next list. */
fun String.withUpNext(upNext: Boolean): String = if (upNext) "$this:up_next" else this

/** The key with ":cover" added when the guide was opened from its cover. */
fun String.withCover(cover: Boolean): String = if (cover) "$this:cover" else this
