package app.di

import app.guide.profile.api.PublishedGuideRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PublishedGuideRepositoryDefinition : Function2<Scope, DefinitionParameters, PublishedGuideRepositoryImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PublishedGuideRepositoryImpl {
        // Three dependencies (GraphQlExecutor, PublishedGuideDao, AppPrefs) are resolved by type. A
        // missing definition fails when this is requested, not at startup.
        return PublishedGuideRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
