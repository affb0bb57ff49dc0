/*
 * A function object that asks the Koin scope for a VideoProcessor with the stored qualifier and
 * parameters on every call.
 */
package app.media.processing

import app.video.ffmpeg.VideoProcessor
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class KoinInjectionProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<VideoProcessor?> {

    override operator fun invoke(): VideoProcessor? {
        return scope.get(VideoProcessor::class, qualifier, parameters)
    }
}
