package app.input

import app.core.context.k
import app.core.context.l
import b.e.a.i.w.f
import b.e.a.i.w.g
import java.io.IOException

/**
 * No field has a default here, so callers must pass all eight. Use the no-argument constructor to
 * get a media with every field left out.
 */
data class LocalMediaInput(
    val id: k<String?>,
    val bucket: k<String?>,
    val key: k<String?>,
    val type: k<String?>,
    val secure_url: k<String?>,
    val progress: k<Double?>,
    val hasAudio: k<Boolean?>,
    val allowsTrimming: k<Boolean?>,
): l {
    /**
     * Every field gets b false, so toMarshaller on this instance writes nothing.
     */
    constructor(): this(
        id = k(null, false),
        bucket = k(null, false),
        key = k(null, false),
        type = k(null, false),
        secure_url = k(null, false),
        progress = k(null, false),
        hasAudio = k(null, false),
        allowsTrimming = k(null, false),
    )

    // writes only the fields that are defined
    fun toMarshaller(): f = object : f {
        @Throws(IOException::class)
        override fun a(writer: g) {
            id.let { if (it.b) {
                // id goes through the CustomType.ID overload, not as a plain string.
                writer.d("id", CustomType.ID, it.a)
            } }
            bucket.let { if (it.b) {
                writer.a("bucket", it.a)
            } }
            key.let { if (it.b) {
                writer.a("key", it.a)
            } }
            type.let { if (it.b) {
                writer.a("type", it.a)
            } }
            secure_url.let { if (it.b) {
                writer.a("secure_url", it.a)
            } }
            progress.let { if (it.b) {
                writer.g("progress", it.a)
            } }
            hasAudio.let { if (it.b) {
                writer.h("hasAudio", it.a)
            } }
            allowsTrimming.let { if (it.b) {
                writer.h("allowsTrimming", it.a)
            } }
        }
    }
}
