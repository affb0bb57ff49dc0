/*
 * Wraps a Koin lookup of MediaProcessingHandler in a no-argument function, so the dependency is
 * fetched only when invoked, not at construction.
 */
package com.valrivel.workers

import app.core.media.processing.handlers.base.MediaProcessingHandler
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MediaProcessWorkerDependencyResolverA(
    val scope: Scope,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<MediaProcessingHandler> {
    override fun invoke() : MediaProcessingHandler {
        // A null qualifier selects the unqualified definition, and Koin throws if none matches.
        return scope.get<MediaProcessingHandler>(MediaProcessingHandler::class, qualifier, parameters)
    }
}
