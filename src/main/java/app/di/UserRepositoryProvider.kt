package app.di

import app.network.graphql.GraphQlExecutor
import app.prefs.AppPrefs
import app.user.repository.UserRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * UserRepositoryImpl receives AppPrefs under the name sessionStorage, and GraphQlExecutor is passed in
 * as well.
 */
internal object UserRepositoryProvider : Function2<Scope, DefinitionParameters, UserRepositoryImpl> {
    override fun invoke(
        `$this$single`: Scope,
        params: DefinitionParameters,
    ): UserRepositoryImpl =
        UserRepositoryImpl(
            graphQLApi = `$this$single`.get<GraphQlExecutor>(),
            sessionStorage = `$this$single`.get<AppPrefs>(),
        )
}
