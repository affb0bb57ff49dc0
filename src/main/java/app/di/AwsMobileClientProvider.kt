/*
 * Koin definition that returns AWSMobileClient.getInstance(), so each lookup gets whatever
 * instance getInstance returns, even though the module registers it as a factory.
 */
package app.di

import com.amazonaws.mobile.client.AWSMobileClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AwsMobileClientProvider : Function2<Scope, DefinitionParameters, AWSMobileClient> {
    override fun invoke(
        `$this$factory`: Scope,
        params: DefinitionParameters,
    ): AWSMobileClient = AWSMobileClient.getInstance()
}
