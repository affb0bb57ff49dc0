package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g
import java.io.IOException

class LocalProductInstanceInputMarshaller(
    val input: LocalProductInstanceInput,
): f {
    @Throws(IOException::class)
    override fun a(writer: g) {
        // productId and description are required and always written. The four k fields follow only
        // when their b is true.
        writer.d("productId", CustomType.ID, input.productId)
        writer.a("description", input.description)
        input.quantity.let {
            if (it.b) {
                writer.a("quantity", it.a)
            }
        }
        input.unit.let {
            if (it.b) {
                writer.a("unit", it.a)
            }
        }
        input.textStart.let {
            if (it.b) {
                writer.b("textStart", it.a)
            }
        }
        input.textLength.let {
            if (it.b) {
                writer.b("textLength", it.a)
            }
        }
    }
}
