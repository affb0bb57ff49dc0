/*
 * Holds an id and a reporting string for a report request; ReportInputMarshaller serializes them.
 */
package app.input

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReportInput(
    val id: String,
    val reporting: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller = ReportInputMarshaller(this)
}
