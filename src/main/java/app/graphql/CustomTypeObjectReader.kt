/*
 * Builds a FollowsQuery.Follow from a response reader, reading its two fields by position in
 * Follow.RESPONSE_FIELDS.
 */
package app.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object CustomTypeObjectReader : Function1<ResponseReader, FollowsQuery.Follow?>
 {
    override fun invoke(reader: ResponseReader): FollowsQuery.Follow? {
      with(reader) {
	val responseFields = FollowsQuery.Follow.RESPONSE_FIELDS
	// Both reads use !!, so a null value throws NullPointerException; index 1 must be a
	// CustomTypeField or the cast fails.
	return FollowsQuery.Follow(
	  guideViewEvent = readString(responseFields[0])!!,
	  libraryProduct = readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!
	)
      }
    }
  }
