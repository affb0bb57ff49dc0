/*
 * Fetches one page of a person's guides for a tag, with limit and offset choosing the page, and
 * returns the non-null entries after executeWithDefaults handles the response.
 */
package app.network.graphql

import app.graphql.PersonGuidesForTagQuery
import com.apollographql.apollo.coroutines.toDeferred

class GetPersonGuidesForTagContinuation(
    private val api: GraphQlExecutor,
    private val id: String,
    private val limit: Int,
    private val offset: Int,
    private val tag: String,
) : suspend () -> List<PersonGuidesForTagQuery.PersonGuidesForTag> {
    override suspend operator fun invoke(): List<PersonGuidesForTagQuery.PersonGuidesForTag> {
        val response  = api
                .apolloClient
                .query(PersonGuidesForTagQuery(id, limit, offset, tag)).toDeferred().await()
        return api.executeWithDefaults(response) { resp ->
            resp.data?.personGuidesForTag?.filterNotNull() ?: emptyList()
        }
    }
}
