/*
 * Fetches one page of a person's guides under a tag filter and turns each result into a grid item.
 * The class is itself a suspend function from page number to Data, so a caller can hold one
 * instance and invoke it once per page. The owning repository supplies both the request wrapper
 * and the GraphQL API.
 */
package app.guide.profile.repository

import app.graphql.PersonGuidesForTagQuery
import app.guide.dto.PublishedGuide
import app.guide.model2.GuideGridItem
import app.guide.model2.ProfileFilter
import app.network.graphql.GetPersonGuidesForTagContinuation
import app.util.ViewUtils

class PersonGuidesForTagFetch(
    private val repository: UserProfileGuideRepositoryImpl,
    private val personId: String,
    private val filter: ProfileFilter.Tag
) : suspend (Int) -> app.prefs.Data<List<GuideGridItem>> {
    override suspend operator fun invoke(
        pageNumber: Int
    ): app.prefs.Data<List<GuideGridItem>> {
        // A null result list stays null rather than becoming empty. Each entry goes from its
        // published-guide fragment to a PublishedGuide, then to a grid item.
        return repository.performApolloRequest(
            apolloCall = {
                repository.graphQlApi.exceptionHandler(
                    GetPersonGuidesForTagContinuation(repository.graphQlApi, personId, 10, pageNumber, filter.value)
                )
            },
            mapCall = { it: List<PersonGuidesForTagQuery.PersonGuidesForTag>? ->
                it?.map { ViewUtils.toGridItem(PublishedGuide.fromResponse(it.fragments.publishedGuide)) }
            }
        )
    }
}
