/*
 * Builds Me from two fields read by index: a required __typename, where !! throws if it is absent,
 * and publishedGuides, whose items each pass through ResultDataMapper.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object NavigationItemReader : Function1<ResponseReader, Me> {
  override operator fun invoke(reader: ResponseReader): Me = Me(
      __typename = reader.readString(Me.RESPONSE_FIELDS[0])!!,
      publishedGuides = reader.readList(Me.RESPONSE_FIELDS[1]) {
        it.readObject(ResultDataMapper)
      }
  )
}
