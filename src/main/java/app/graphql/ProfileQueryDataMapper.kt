/*
 * Builds ProfileQuery.Data by reading the `me` object at Data.responseFields index 0 and passing
 * it to ProfileMeMapper.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileQueryDataMapper : ResponseFieldMapper<ProfileQuery.Data> {

    override fun map(responseReader: ResponseReader): ProfileQuery.Data = ProfileQuery.Data(
            me = responseReader.readObject(ProfileQuery.Data.responseFields[0], ProfileMeMapper)
    )
}
