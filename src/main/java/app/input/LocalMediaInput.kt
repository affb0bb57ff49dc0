/*
 * Holds one media item as a GraphQL input and turns it into writer calls. marshaller() hands back
 * toMarshaller(), whose anonymous marshaller checks each Input in declared order. It writes only
 * the defined ones, using the writer method that matches the field's Kotlin type.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

/**
 * No property is required; for each one, defined decides whether it is sent. A defined Input
 * holding null sends an explicit null for that key, while an absent one sends no key at all.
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
     * Every field gets defined false, so toMarshaller on this instance writes nothing.
     */
    constructor(): this(
        id = Input.absent(),
        bucket = Input.absent(),
        key = Input.absent(),
        type = Input.absent(),
        secure_url = Input.absent(),
        progress = Input.absent(),
        hasAudio = Input.absent(),
        allowsTrimming = Input.absent(),
    )

    /**
     * Both names give the same result, and a fresh marshaller object is built on every call.
     */
    override fun marshaller(): InputFieldMarshaller = toMarshaller()

    // writes only the fields that are defined
    fun toMarshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        // Any IOException raised by the writer is not caught here and passes straight to the
        // caller.
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
            id.let { if (it.defined) {
                // id is sent as the ID custom scalar, while the other text fields go through
                // writeString.
                writer.writeCustom("id", CustomType.ID, it.value)
            } }
            bucket.let { if (it.defined) {
                writer.writeString("bucket", it.value)
            } }
            key.let { if (it.defined) {
                writer.writeString("key", it.value)
            } }
            type.let { if (it.defined) {
                writer.writeString("type", it.value)
            } }
            // The written key keeps the underscore spelling of the property, secure_url.
            secure_url.let { if (it.defined) {
                writer.writeString("secure_url", it.value)
            } }
            // progress is written as a double, and hasAudio and allowsTrimming below are written
            // as booleans.
            progress.let { if (it.defined) {
                writer.writeDouble("progress", it.value)
            } }
            hasAudio.let { if (it.defined) {
                writer.writeBoolean("hasAudio", it.value)
            } }
            allowsTrimming.let { if (it.defined) {
                writer.writeBoolean("allowsTrimming", it.value)
            } }
        }
    }
}
