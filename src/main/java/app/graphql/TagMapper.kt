/*
 * Wraps MediaFields.invoke as a mapper object, passing the reader straight through.
 */
package app.graphql

import app.fragments.MediaFields
import com.apollographql.apollo.api.internal.ResponseReader

object TagMapper : Function1<ResponseReader, MediaFields> {
  override fun invoke(reader: ResponseReader): MediaFields = MediaFields.invoke(reader)
}
