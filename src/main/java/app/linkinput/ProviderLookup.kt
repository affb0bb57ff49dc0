/*
 * Each invoke resolves a MediaPlayer from the given Koin scope, with no qualifier and no
 * parameters.
 */
package app.linkinput

import app.media.player.MediaPlayer
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ProviderLookup(
      private val scope: Scope,
      qualifier: Qualifier?,
      defaultValue: (()->Any?)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return scope.get<MediaPlayer>(MediaPlayer::class, null, null)
    }
}
