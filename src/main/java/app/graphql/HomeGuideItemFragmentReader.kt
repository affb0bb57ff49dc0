/*
 * Returns a lambda that hands each response reader to HomeGuideItem.fromResponse, so the parsing
 * can be passed around as a function value.
 */
package app.graphql

import app.fragments.HomeGuideItem
import com.apollographql.apollo.api.internal.ResponseReader

inline fun HomeGuideItemFragmentReader(): (ResponseReader) -> HomeGuideItem {
    return { reader ->
        HomeGuideItem.fromResponse(reader)
    }
}
