package app.network.graphql

import app.graphql.ImportGuideQuery
import app.prefs.Data
import com.apollographql.apollo.coroutines.toDeferred

suspend fun GraphQLApi.getGuideFromStructuredData(url: String): Data<ImportGuideQuery.GetGuideFromStructuredData?> = apolloClient
        .query(ImportGuideQuery(url))
        .toDeferred().let { deferred ->
            val response = deferred.await()
            // A present result is wrapped in Data directly; only a missing result goes through
            // responseToData, so the response's errors come back as its error.
            response.data?.getGuideFromStructuredData?.let { Data(it) }
                    ?: run {
                        responseToData(response) {
                            it.data?.getGuideFromStructuredData
                        }
                    }
        }
