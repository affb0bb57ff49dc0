package app.util

import android.media.MediaCodec

/** True for the buffer a codec or extractor flags as the end of its stream. */
val MediaCodec.BufferInfo.isEosBuffer: Boolean
    get() = flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0

fun MediaCodec.BufferInfo.isEOS(): Boolean = isEosBuffer

fun MediaCodec.BufferInfo.isEndOfStream(): Boolean = isEosBuffer

/** Encoders take even sizes only: each odd side is rounded down to an even one. */
fun android.util.Size.ensureEven(): android.util.Size = android.util.Size(width - width % 2, height - height % 2)
