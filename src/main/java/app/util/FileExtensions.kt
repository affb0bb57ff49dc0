package app.util

import java.io.File

/** The named folder under this one, made when missing; no name gives this folder. */
fun File.subDirectory(name: String?): File =
    if (name.isNullOrEmpty()) this else File(this, name).also { if (!it.exists()) it.mkdirs() }

/** A url of a QuickTime (.mov) video, kept locally as .mp4. */
fun String.isMovUrl(): Boolean = contains(".mov", ignoreCase = true)

/** This name with each character that a file name can't safely hold replaced by [replacement]. */
fun String.sanitizeFileName(replacement: String): String = replace(Regex("[^A-Za-z0-9._-]"), replacement)
