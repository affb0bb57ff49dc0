/*
 * Serializes a ThemeInput in which every field is optional: each of the nine properties is written
 * only when its Input is defined.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class ThemeInputMarshaller(private val input: ThemeInput) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        // If nothing is defined, no field is written; with only primaryColor defined, the output
        // has that one key.
        if (input.style.defined) writer.writeString("style", input.style.value)
        if (input.primaryColor.defined) writer.writeString("primaryColor", input.primaryColor.value)
        if (input.secondaryColor.defined) writer.writeString("secondaryColor", input.secondaryColor.value)
        if (input.tertiaryColor.defined) writer.writeString("tertiaryColor", input.tertiaryColor.value)
        if (input.primaryFont.defined) writer.writeString("primaryFont", input.primaryFont.value)
        if (input.secondaryFont.defined) writer.writeString("secondaryFont", input.secondaryFont.value)
        if (input.tertiaryFont.defined) writer.writeString("tertiaryFont", input.tertiaryFont.value)
        // isFramed is the only boolean; the other eight properties go out as strings.
        if (input.isFramed.defined) writer.writeBoolean("isFramed", input.isFramed.value)
        if (input.transition.defined) writer.writeString("transition", input.transition.value)
    }
}
