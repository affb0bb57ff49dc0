package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class LocalProductInstanceInputMarshaller(
    val input: LocalProductInstanceInput,
): InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        // productId and description are required and always written. The four k fields follow only
        // when their b is true.
        writer.writeCustom("productId", CustomType.ID, input.productId)
        writer.writeString("description", input.description)
        input.quantity.let {
            if (it.b) {
                writer.writeString("quantity", it.a)
            }
        }
        input.unit.let {
            if (it.b) {
                writer.writeString("unit", it.a)
            }
        }
        input.textStart.let {
            if (it.b) {
                writer.writeInt("textStart", it.a)
            }
        }
        input.textLength.let {
            if (it.b) {
                writer.writeInt("textLength", it.a)
            }
        }
    }
}
