package app.di

import android.content.Context
import app.network.graphql.FileUploader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocationStoreDefinition :
    Function2<Scope, DefinitionParameters, FileUploader> {

    /**
     * application and prefs are the only inputs; prefs is resolved by type.
     */
    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        FileUploader(
            application = `$this$single`.get<Context>(),
            prefs = `$this$single`.get(),
        )
}
