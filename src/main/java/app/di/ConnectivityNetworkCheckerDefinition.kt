/*
 * Creates a ConnectivityNetworkChecker from the Context resolved in the calling Koin scope, and
 * ignores the definition parameters.
 */
package app.di

import android.content.Context
import app.network.ConnectivityNetworkChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConnectivityNetworkCheckerDefinition :
    Function2<Scope, DefinitionParameters, ConnectivityNetworkChecker> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters)
        : ConnectivityNetworkChecker = ConnectivityNetworkChecker(`$this$single`.get<Context>())
}
