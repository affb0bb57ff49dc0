package app.di

import android.content.Context
import app.network.graphql.FileUploader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileUploaderDefinition :
    Function2<Scope, DefinitionParameters, FileUploader> {

    /**
     * context and sessionStorage are the only inputs; sessionStorage is resolved by type.
     */
    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        FileUploader(
            context = `$this$single`.get<Context>(),
            sessionStorage = `$this$single`.get(),
        )
}
