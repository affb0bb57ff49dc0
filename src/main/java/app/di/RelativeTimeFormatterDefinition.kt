package app.di

import app.progress.RelativeTimeFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RelativeTimeFormatterDefinition : Function2<Scope, DefinitionParameters, RelativeTimeFormatter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RelativeTimeFormatter {
        // Needs only the app's Context; nothing is resolved by type and params are ignored.
        return RelativeTimeFormatter(scope.androidContext())
    }
}
