/*
 * Reads one list element as an object, delegating its fields to FragmentMapper to produce an
 * ItemListQuery.Item.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ObjectReader : (ResponseReader.ListItemReader) -> ItemListQuery.Item {
    override fun invoke(reader: ResponseReader.ListItemReader): ItemListQuery.Item =
        reader.readObject(FragmentMapper)
}
