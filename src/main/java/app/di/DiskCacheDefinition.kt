package app.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * i is called twice on the same scope, once for cacheDir and once more.
 */
object DiskCacheDefinition :
    Function2<Scope, DefinitionParameters, b.m.a.b.m2.c0.r> {

    // Cache kept in the application's cache directory
    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        b.m.a.b.m2.c0.r(
            `$this$single`.get<Context>().cacheDir,
            b.m.a.b.m2.c0.p(),
            b.m.a.b.b2.b_2(`$this$single`.get<Context>())
        )
}
