/*
 * Fetches tags over GraphQL through performApolloRequest and maps the responses into app models.
 * getTags builds a two-level tree of TagEntity objects in which each child reuses its parent's
 * image URL. It keeps the first non-empty result in memory, so later calls return that result
 * without a request. Recent tags pass through unchanged.
 */
package app.tags.repository

import app.data.base.BaseRepository
import app.guide.model2.LightweightL1Tag
import app.selredex.entity.TagEntity
import app.network.graphql.getRecentTags
import app.network.graphql.GraphQlExecutor
import app.network.graphql.L1TagsContinuation
import app.network.graphql.getTags
import app.prefs.Data

class TagsRepositoryImpl(
    private val graphQLApi: GraphQlExecutor
) : TagsRepository, BaseRepository() {

    /**
     * A refresh assigns a new list to this reference; a list once published is never changed.
     */
    @Volatile
    private var cachedTags: MutableList<TagEntity> = mutableListOf()

    override suspend fun getRecentTags(): Data<List<String>?> {
        return performApolloRequest(
            {
                graphQLApi.execute { getRecentTags(graphQLApi) }
            },
            { input ->
                input
            }
        )
    }

    override suspend fun getLightweightL1Tags(): Data<List<LightweightL1Tag>?> {
        return performApolloRequest(
            {
                graphQLApi.execute { L1TagsContinuation(graphQLApi).fetch() }
            },
            { input ->
                // Tags without a name or tag value are skipped
                input?.mapNotNull { l1Tag ->
                    l1Tag.name?.let { name ->
                        l1Tag.tag?.let { tag ->
                            LightweightL1Tag(name = name, value = tag)
                        }
                    }
                }
            }
        )
    }

    /**
     * The cache is not tied to the experiments argument: once filled, every call returns the same
     * tags whatever it passes. An empty or null result leaves the cache empty, so the next call
     * requests again.
     */
    override suspend fun getTags(experiments: List<String>): Data<List<TagEntity>?> {
        return if (cachedTags.isNotEmpty()) {
            Data(cachedTags)
        } else {
            performApolloRequest(
                {
                    graphQLApi.execute { graphQLApi.getTags(experiments) }
                },
                { input ->
                    val result = input
                        ?.filterNotNull()
                        ?.map { l1Tag ->
                            val l2Tags = l1Tag.children?.filterNotNull()?.map { l2Tag ->
                                TagEntity(
                                    name = l2Tag.name,
                                    tagValue = l2Tag.tag,
                                    imageUrl = l1Tag.imageUrl
                                )
                            }

                            TagEntity(
                                name = l1Tag.name,
                                tagValue = l1Tag.tag,
                                imageUrl = l1Tag.imageUrl,
                                color = l1Tag.color,
                                subtags = l2Tags
                            )
                        }

                    // A null result leaves the cache as it was.
                    result?.let {
                        // A new list is assigned here, so the cache reference is swapped rather
                        // than the published list being edited in place.
                        cachedTags = it.toMutableList()
                    }

                    result
                }
            )
        }
    }
}
