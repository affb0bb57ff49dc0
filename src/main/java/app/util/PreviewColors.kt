package app.util

/** A theme colour as Color.parseColor reads it: "#" put in front where missing, null when blank. */
fun String.normalizeColor(): String? = trim().takeIf { it.isNotEmpty() }?.let { if (it.startsWith("#")) it else "#$it" }

/** The colour at a fifth of its opacity: the light backing of a placeholder or label in that colour. */
fun Int.withAlpha(): Int = app.core.util.withAlpha(this, 0.2f)
