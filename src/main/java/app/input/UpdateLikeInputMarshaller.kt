package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class UpdateLikeInputMarshaller(
    val input: UpdateLikeInput,
): InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        writer.writeBoolean("liked", input.liked)
        writer.writeCustom("guideId", CustomType.ID, input.guideId)
        input.source.let {
            // the source is written only when it is defined
            if (it.defined) {
                // A source whose defined is set but holds null still writes a source entry, with null.
                writer.writeString("source", it.value?.rawValue)
            }
        }
    }
}
