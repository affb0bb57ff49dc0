/*
 * Writes a LocalProductInstanceInput into an InputFieldWriter. productId and description are
 * always written first, then quantity, unit, textStart and textLength follow only when defined.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class LocalProductInstanceInputMarshaller(
    val input: LocalProductInstanceInput,
): InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        // productId is sent as the ID custom scalar rather than as a plain string.
        writer.writeCustom("productId", CustomType.ID, input.productId)
        writer.writeString("description", input.description)
        // A defined Input holding null still writes its key with a null value, while an absent one
        // writes nothing. The same holds for the three checks below.
        input.quantity.let {
            if (it.defined) {
                writer.writeString("quantity", it.value)
            }
        }
        input.unit.let {
            if (it.defined) {
                writer.writeString("unit", it.value)
            }
        }
        input.textStart.let {
            if (it.defined) {
                writer.writeInt("textStart", it.value)
            }
        }
        input.textLength.let {
            if (it.defined) {
                writer.writeInt("textLength", it.value)
            }
        }
    }
}
