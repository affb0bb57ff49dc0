package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g
import java.io.IOException

class UpdateLikeInputMarshaller(
    val input: UpdateLikeInput,
): f {
    @Throws(IOException::class)
    override fun a(writer: g) {
        writer.h("liked", input.liked)
        writer.d("guideId", CustomType.ID, input.guideId)
        input.source.let {
            // the source is written only when it is defined
            if (it.b) {
                // A source whose b is set but holds null still writes a source entry, with null.
                writer.a("source", it.a?.rawValue)
            }
        }
    }
}
