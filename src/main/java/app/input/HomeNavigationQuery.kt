/*
 * Input object for a home navigation query: a required type plus optional value, limit and offset,
 * serialized by an inline marshaller.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class HomeNavigationQuery(
    val type: String,
    val value: Input<String?>,
    val limit: Input<Int?>,
    val offset: Input<Int?>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeString("type", type)
            // Only defined optionals are written, so an absent limit or offset leaves its key out
            // of the request.
            if (value.defined) writer.writeString("value", value.value)
            if (limit.defined) writer.writeInt("limit", limit.value)
            if (offset.defined) writer.writeInt("offset", offset.value)
        }
    }
}
