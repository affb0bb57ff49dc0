package app.sticker.model

import com.otaliastudios.opengl.draw.GlRect
import com.otaliastudios.opengl.texture.GlTexture
import pl.droidsonroids.gif.GifTexImage2D

/**
 * Holds a GIF sticker for OpenGL drawing: the decoded GIF, an optional texture, its rectangle and
 * an optional transform matrix. By default, per-frame durations and the total duration are read
 * from the GIF when the sticker is built. Equality, hash code and toString are written by hand so
 * that the FloatArray matrix takes part.
 */
class GlSticker(
    val gifTexImage2D: GifTexImage2D,
    var texture: GlTexture? = null,
    val rect: GlRect = GlRect(),
    val frameDurations: List<Int> = List(gifTexImage2D.numberOfFrames) { gifTexImage2D.getFrameDuration(it) },
    val totalDuration: Int = gifTexImage2D.duration,
    var transformMatrix: FloatArray? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlSticker) return false

        // The matrix is compared by reference here but hashed by content, so equal objects still
        // hash alike.
        return gifTexImage2D == other.gifTexImage2D &&
                texture == other.texture &&
                rect == other.rect &&
                frameDurations == other.frameDurations &&
                totalDuration == other.totalDuration &&
                transformMatrix == other.transformMatrix
    }

    override fun hashCode(): Int {
        var result = gifTexImage2D.hashCode()
        result = 31 * result + (texture?.hashCode() ?: 0)
        result = 31 * result + rect.hashCode()
        result = 31 * result + frameDurations.hashCode()
        result = 31 * result + totalDuration
        // A null texture or matrix adds 0.
        result = 31 * result + (transformMatrix?.contentHashCode() ?: 0)
        return result
    }

    // contentToString prints the matrix values, or "null" when there is no matrix.
    override fun toString(): String {
        return "GlSticker(" +
                "gifTexImage2D=$gifTexImage2D, " +
                "texture=$texture, " +
                "rect=$rect, " +
                "frameDurations=$frameDurations, " +
                "totalDuration=$totalDuration, " +
                "transformMatrix=${transformMatrix.contentToString()})"
    }
}
