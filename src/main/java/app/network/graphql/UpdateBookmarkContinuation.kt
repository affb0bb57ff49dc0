/*
 * Sends the bookmark update mutation and wraps the updated guide, read through its PublishedGuide
 * fragment, in Data.
 */
package app.network.graphql

import app.fragments.PublishedGuide
import app.graphql.UpdateBookmarkMutation
import app.input.UpdateBookmarkInput
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred

internal suspend fun GraphQlExecutor.updateBookmark(input: UpdateBookmarkInput): Data<PublishedGuide?> =
    apolloClient.mutate(UpdateBookmarkMutation(input)).toDeferred().await().let { response ->
        response.responseToData {
            val data = data?.updateBookmark
            // Yields null when the mutation returned no bookmark.
            data?.fragments?.guide
        }
    }
