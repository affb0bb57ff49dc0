package app.product.repository

import app.util.ViewUtils

/** The first group that [pattern] captures in [text], or null when it doesn't match. */
fun ViewUtils.firstGroup(pattern: Regex, text: String): String? = pattern.find(text)?.groupValues?.getOrNull(1)
