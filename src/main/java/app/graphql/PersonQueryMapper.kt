package app.graphql

import app.graphql.PersonQuery.Data
import b.e.a.i.w.n
import b.e.a.i.w.p

class PersonQueryMapper : n<PersonQuery.Data> {

    /**
     * Reads the first Data field with PersonMapper; the resulting person may be null.
     */
    override fun a(responseReader: p): PersonQuery.Data {
        return PersonQuery.Data(
            person = responseReader.c(Data.FIELDS[0], PersonMapper))
    }

}
