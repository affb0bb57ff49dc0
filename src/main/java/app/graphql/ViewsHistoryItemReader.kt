/*
 * Returns a lambda for list items that reads each element as an object through
 * FinishedProductMediumMapper.INSTANCE, yielding a FinishedProductMedium.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

inline fun ViewsHistoryItemReader(): (ResponseReader.ListItemReader) -> FinishedProductMedium {
    return { objectReader ->
        objectReader.readObject<FinishedProductMedium>(FinishedProductMediumMapper.INSTANCE)
    }
}
