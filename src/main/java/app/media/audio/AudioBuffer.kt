/*
 * Holds one decoded audio sample's timing, size and flags, plus its own heap copy of the bytes,
 * flipped ready for reading.
 */
package app.media.audio

import java.nio.ByteBuffer

class AudioBuffer(
    var index: Int,
    var presentationTimeUs: Long,
    buffer: ByteBuffer?,
    val size: Int,
    var flags: Int
) {
    var data: ByteBuffer? = null

    init {
        buffer?.let {
            data = ByteBuffer.allocate(it.capacity())
            data!!.put(buffer)
            data!!.flip()
        }
    }


}
