/*
 * Builds ViewsStatFields straight from the reader and leaves all field reading to the
 * ViewsStatFields constructor.
 */
package app.graphql

import app.fragments.ViewsStatFields
import com.apollographql.apollo.api.internal.ResponseReader

internal object ViewsStatFieldsFragmentMapper : Function1<ResponseReader, ViewsStatFields> {
  override fun invoke(responseReader: ResponseReader): ViewsStatFields = ViewsStatFields(responseReader)
}
