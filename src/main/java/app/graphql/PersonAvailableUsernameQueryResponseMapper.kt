/*
 * Maps the root response of PersonAvailableUsernameQuery into its Data by reading the one string
 * field at index 0 of Data.RESPONSE_FIELDS; a null value stays null.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PersonAvailableUsernameQueryResponseMapper :
        ResponseFieldMapper<PersonAvailableUsernameQuery.Data> {
    override fun map(responseReader: ResponseReader): PersonAvailableUsernameQuery.Data {
        val availableUsernameField = PersonAvailableUsernameQuery.Data.RESPONSE_FIELDS[0]
        return PersonAvailableUsernameQuery.Data(
            getAvailableUsername = responseReader.readString(availableUsernameField)
        )
    }
}
