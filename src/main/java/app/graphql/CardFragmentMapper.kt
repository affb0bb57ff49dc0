package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.fragments.ViewsStatFields

/**
 * Wraps ViewsStatFields.invoke so it can be passed as a reader function.
 */
object CardFragmentMapper : Function1<ResponseReader, ViewsStatFields> {
  override fun invoke(reader: ResponseReader): ViewsStatFields {
    return ViewsStatFields(reader)
  }
}
