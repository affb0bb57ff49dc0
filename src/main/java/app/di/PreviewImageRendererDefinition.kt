package app.di

import app.guide.data.PreviewImageRendererImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreviewImageRendererDefinition : Function2<Scope, DefinitionParameters, PreviewImageRendererImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PreviewImageRendererImpl {
        // The first argument is the app's Context rather than a lookup; the remaining three
        // resolve by type.
        return PreviewImageRendererImpl(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
