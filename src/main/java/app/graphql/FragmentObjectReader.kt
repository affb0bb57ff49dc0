/*
 * Reads one list item as an object and maps it to ProductQuery.Guide through GuideFragmentReader.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object FragmentObjectReader: Function1<ResponseReader.ListItemReader, ProductQuery.Guide?> {
  override fun invoke(reader: ResponseReader.ListItemReader): ProductQuery.Guide? = reader.readObject(GuideFragmentReader)
}
