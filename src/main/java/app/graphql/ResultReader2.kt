/*
 * Reads one list element as an object through FragmentMapper2, yielding a PersonShopQuery.Guide.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ResultReader2 : (ResponseReader.ListItemReader) -> PersonShopQuery.Guide {
    override fun invoke(reader: ResponseReader.ListItemReader): PersonShopQuery.Guide =
        reader.readObject(FragmentMapper2)
}
