package app.linkinput

import app.media.player.MediaPlayer

class InjectedFeatureProvider(
    val scope: s3.d.b.m.a,
    qualifier: s3.d.b.k.a?,
    parameters: (() -> Any?)?
) : () -> MediaPlayer {
    /**
     * Qualifier and parameters are ignored; both are always passed as null.
     */
    override fun invoke(): MediaPlayer = scope.b(MediaPlayer::class, null, null)
}
