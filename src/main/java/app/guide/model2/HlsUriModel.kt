package app.guide.model2

import android.net.Uri

data class HlsUriModel(
    val fallbackUri: Uri,
    val playingUri: Uri,
    /**
     * Start position in milliseconds
     */
    @JvmField
    val startMs: Long?,
    /**
     * End position in milliseconds
     */
    @JvmField
    val endMs: Long?
)
