/*
 * Serializes a GuideStyleInput and always writes color.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class GuideStyleInputMarshaller(private val input: GuideStyleInput) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("color", input.color)
        // An absent texture is skipped entirely; a defined one is sent as its rawValue, so ZIGZAG
        // goes out as "zigzag".
        if (input.texture.defined) writer.writeString("texture", input.texture.value?.rawValue)
    }
}
