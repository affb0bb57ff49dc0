/*
 * Queries one page of a person's published guides using the query string, offset, limit and
 * optional order, and wraps the result in Data. Thrown exceptions and GraphQL errors come back as
 * Data's error.
 */
package app.network.graphql

import app.graphql.PersonPublishedGuidesQuery
import app.input.ProductOrder
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.api.Input

class PublishedGuidesRequest(
  private val api: GraphQlExecutor,
  private val query: String,
  private val offset: Int,
  private val limit: Int,
  private val orderBy: ProductOrder?
) {
  suspend fun execute(): Data<List<PersonPublishedGuidesQuery.PublishedGuide?>> {
    return api.exceptionHandler {
      val query = PersonPublishedGuidesQuery(
        query,
        offset,
        limit,
        Input.optional(orderBy)
      )
      val response = api.apolloClient.query(query).toDeferred().await()
      // A missing person or guide list gives an empty list, but single entries in it may still be
      // null.
      api.responseToData(response, mapper = { it.data?.person?.publishedGuides?.toList() ?: emptyList() })
    }
  }
}
