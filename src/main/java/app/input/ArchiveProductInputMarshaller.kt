/*
 * Writes an ArchiveProductInput as two input fields, id through the ID custom scalar and archived
 * as a boolean, and always writes both.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class ArchiveProductInputMarshaller(private val input: ArchiveProductInput) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("id", CustomType.ID, input.id)
        writer.writeBoolean("archived", input.archived)
    }
}
