/*
 * Writes a ReportInput's id through the ID custom scalar and reporting as a plain string, and
 * always sends both fields.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class ReportInputMarshaller(private val input: ReportInput) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("id", CustomType.ID, input.id)
        writer.writeString("reporting", input.reporting)
    }
}
