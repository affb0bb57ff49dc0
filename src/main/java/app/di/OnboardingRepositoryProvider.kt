/*
 * Koin definition that wires OnboardingRepositoryImpl to the GraphQL executor and the auth API,
 * passing them under the constructor names graphQLApi and valrivelRestApi.
 */
package app.di

import app.network.graphql.AuthApi
import app.network.graphql.GraphQlExecutor
import app.repository.onboarding.OnboardingRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Built from GraphQlExecutor and AuthApi, both of which DependencyModuleSetup registers as
 * singles.
 */
internal object OnboardingRepositoryProvider : Function2<Scope, DefinitionParameters, OnboardingRepositoryImpl> {
    /**
     * Because both dependencies are singles, every repository built here shares the same executor
     * and API instances.
     */
    override fun invoke(
        `$this$single`: Scope,
        params: DefinitionParameters,
    ): OnboardingRepositoryImpl =
        OnboardingRepositoryImpl(
            graphQLApi = `$this$single`.get<GraphQlExecutor>(),
            valrivelRestApi = `$this$single`.get<AuthApi>(),
        )
}
