/*
 * Top-level mapper returned by PersonQuery.responseFieldMapper(). It reads the single person
 * object with PersonMapper, so a null person yields Data with a null person.
 */
package app.graphql

import app.graphql.PersonQuery.Data
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PersonQueryMapper : ResponseFieldMapper<PersonQuery.Data> {

    override fun map(responseReader: ResponseReader): PersonQuery.Data {
        return PersonQuery.Data(
            person = responseReader.readObject(Data.FIELDS[0], PersonMapper))
    }

}
