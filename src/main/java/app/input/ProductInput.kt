/*
 * Input object for a product in which only name is required; the inline marshaller writes name
 * plus each optional field whose Input is defined.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ProductInput(
    val id: Input<String?>,
    val name: String,
    val imageMedia: Input<LocalMediaInput?>,
    val link: Input<String?>,
    val linkText: Input<String?>,
    val includeInShop: Input<Boolean?>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            // Each optional key is written only when its Input is defined; an absent Input leaves
            // the key out instead of writing a value.
            if (id.defined) writer.writeCustom("id", CustomType.ID, id.value)
            writer.writeString("name", name)
            // imageMedia is nested through LocalMediaInput's toMarshaller().
            if (imageMedia.defined) writer.writeObject("imageMedia", imageMedia.value?.toMarshaller())
            if (link.defined) writer.writeString("link", link.value)
            if (linkText.defined) writer.writeString("linkText", linkText.value)
            if (includeInShop.defined) writer.writeBoolean("includeInShop", includeInShop.value)
        }
    }
}
