/*
 * Builds a VideoOverlayEffectViewModel around the GsonRemoteDefaults resolved from the scope, and
 * returns it typed as Any.
 */
package app.di

import app.config.remote.GsonRemoteDefaults
import app.videooverlay.VideoOverlayEffectViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VideoOverlayEffectViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return VideoOverlayEffectViewModel(
            scope.get(GsonRemoteDefaults::class, null, null)
        )
    }
}
