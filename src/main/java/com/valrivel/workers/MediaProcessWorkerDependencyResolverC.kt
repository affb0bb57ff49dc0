/*
 * Supplies MediaStorage lazily: invoke asks the held Koin scope for it and passes along the stored
 * qualifier and parameter definition, either of which may be null.
 */
package com.valrivel.workers

import app.core.media.storage.MediaStorage
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MediaProcessWorkerDependencyResolverC(
    val scope: Scope,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<MediaStorage> {
    override fun invoke() : MediaStorage {
        return scope.get<MediaStorage>(MediaStorage::class, qualifier, parameters)
    }
}
