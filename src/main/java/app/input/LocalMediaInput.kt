package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

/**
 * No field has a default here, so callers must pass all eight. Use the no-argument constructor to
 * get a media with every field left out.
 */
data class LocalMediaInput(
    val id: Input<String?>,
    val bucket: Input<String?>,
    val key: Input<String?>,
    val type: Input<String?>,
    val secure_url: Input<String?>,
    val progress: Input<Double?>,
    val hasAudio: Input<Boolean?>,
    val allowsTrimming: Input<Boolean?>,
) : InputType {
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
    fun toMarshaller(): f = object : InputFieldMarshaller {
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
            id.let { if (it.b) {
                // id goes through the CustomType.ID overload, not as a plain string.
                writer.writeCustom("id", CustomType.ID, it.a)
            } }
            bucket.let { if (it.b) {
                writer.writeString("bucket", it.a)
            } }
            key.let { if (it.b) {
                writer.writeString("key", it.a)
            } }
            type.let { if (it.b) {
                writer.writeString("type", it.a)
            } }
            secure_url.let { if (it.b) {
                writer.writeString("secure_url", it.a)
            } }
            progress.let { if (it.b) {
                writer.writeDouble("progress", it.a)
            } }
            hasAudio.let { if (it.b) {
                writer.writeBoolean("hasAudio", it.a)
            } }
            allowsTrimming.let { if (it.b) {
                writer.writeBoolean("allowsTrimming", it.a)
            } }
        }
    }
}
