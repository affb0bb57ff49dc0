/*
 * Reads the nullable "guide" object through CollectionReader and casts the result to Guide. A null
 * read yields Data with a null guide.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GuideCoverMediaQueryResponseMapper : ResponseFieldMapper<GuideCoverMediaQuery.Data> {
    override fun map(responseReader: ResponseReader): GuideCoverMediaQuery.Data {
        val guide = responseReader.readObject(GuideCoverMediaQuery.Data.responseFields[0], CollectionReader) as GuideCoverMediaQuery.Guide?
        return GuideCoverMediaQuery.Data(guide)
    }
}
