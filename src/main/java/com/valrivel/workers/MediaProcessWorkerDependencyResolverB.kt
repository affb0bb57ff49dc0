/*
 * Defers fetching CommonServices from the given Koin scope until invoke runs; every call repeats
 * the lookup with the qualifier and parameters captured at construction.
 */
package com.valrivel.workers

import app.core.common.CommonServices
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MediaProcessWorkerDependencyResolverB(
    val scope: Scope,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<CommonServices> {
    override fun invoke() : CommonServices {
        return scope.get<CommonServices>(CommonServices::class, qualifier, parameters)
    }
}
