/*
 * Wraps a Koin lookup of CommonHelper in a no-argument function; the scope must still be open and
 * hold a matching definition when invoke is called.
 */
package com.valrivel.workers

import app.common.CommonHelper
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MediaProcessWorkerDependencyResolverD(
    val scope: Scope,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<CommonHelper> {
    override fun invoke() : CommonHelper {
        return scope.get<CommonHelper>(CommonHelper::class, qualifier, parameters)
    }
}
