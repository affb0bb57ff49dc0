/*
 * Maps a bookmarked-guides query response to its guide list, reading from the response captured at
 * construction.
 */
package app.network.graphql

import app.graphql.BookmarkedGuidesQuery
import com.apollographql.apollo.api.Response

internal class BookmarkedGuidesResultMapper(private val response: Response<BookmarkedGuidesQuery.BookmarkedGuidesData>) :
    suspend (Response<BookmarkedGuidesQuery.BookmarkedGuidesData>) -> List<BookmarkedGuidesQuery.BookmarkedGuide?>? {

    // Reads the captured response; the passed one is ignored.
    override suspend fun invoke(passedResponse: Response<BookmarkedGuidesQuery.BookmarkedGuidesData>): List<BookmarkedGuidesQuery.BookmarkedGuide?>? {
        // A missing data block or guide list yields an empty list, so this never returns null;
        // entries may still be null.
        return response.data?.bookmarkedGuides?.toList() ?: emptyList()
    }
}
