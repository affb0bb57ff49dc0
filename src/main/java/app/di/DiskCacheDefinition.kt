/*
 * Builds the ExoPlayer SimpleCache for Koin, storing media under the Context's cacheDir and
 * indexing it through an ExoDatabaseProvider on the same Context.
 */
package app.di

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * NoOpCacheEvictor never removes entries, and SimpleCache rejects a second live instance on the
 * same directory, so only one instance may exist at a time.
 */
object DiskCacheDefinition :
    Function2<Scope, DefinitionParameters, SimpleCache> {

    // Cache kept in the application's cache directory
    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        SimpleCache(
            `$this$single`.get<Context>().cacheDir,
            NoOpCacheEvictor(),
            ExoDatabaseProvider(`$this$single`.get<Context>())
        )
}
