/*
 * Koin definition that resolves ProductFilterRepository, SelreDexDao, GraphQlExecutor,
 * ProductSuggestionRepository and Gson in turn and passes them positionally to
 * ProductSuggestionsRepositoryImpl; parameters are unused.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.config.remote.ProductSuggestionRepository
import app.guide.dao.SelreDexDao
import app.network.graphql.GraphQlExecutor
import app.product.repository.ProductFilterRepository
import app.product.repository.ProductSuggestionsRepositoryImpl
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ProductSuggestionsRepositoryFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val filterRepository = scope.get<ProductFilterRepository>()
        // The DAO comes from whatever definition the scope holds for SelreDexDao;
        // SelreDexDaoFactory supplies one by asking ValrivelDB instead of constructing it.
        val draftDao = scope.get<SelreDexDao>()
        val graphQlExecutor = scope.get<GraphQlExecutor>()
        val suggestionRepository = scope.get<ProductSuggestionRepository>()
        val gson = scope.get<Gson>()
        return ProductSuggestionsRepositoryImpl(filterRepository, draftDao, graphQlExecutor, suggestionRepository, gson)
    }
}
