/*
 * Pairs a codec buffer index with its optional buffer and a fresh default BufferInfo.
 */
package app.guide.preview2

import android.media.MediaCodec
import java.nio.ByteBuffer

data class Frame(val index: Int, val buffer: ByteBuffer?, val bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo())
