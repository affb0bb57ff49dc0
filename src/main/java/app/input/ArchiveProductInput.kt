/*
 * Holds the id and archived flag for an archive request and hands serialization to
 * ArchiveProductInputMarshaller.
 */
package app.input

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ArchiveProductInput(
    val id: String,
    val archived: Boolean
) : InputType {
    override fun marshaller(): InputFieldMarshaller = ArchiveProductInputMarshaller(this)
}
