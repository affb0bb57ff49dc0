/*
 * Function object that resolves a MediaPlayer from the given Koin scope on each call, passing a
 * null qualifier and null parameters.
 */
package app.linkinput

import app.media.player.MediaPlayer

class InjectedFeatureProvider(
    val scope: org.koin.core.scope.Scope,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: (() -> Any?)?
) : () -> MediaPlayer {
    override fun invoke(): MediaPlayer = scope.get(MediaPlayer::class, null, null)
}
