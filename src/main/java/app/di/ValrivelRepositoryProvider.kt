package app.di

import app.data.base.ValrivelRepository
import com.valrivel.data.db.ValrivelDB
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps ValrivelDB resolved from the scope, the same type the DAO providers take their DAOs from.
 */
internal object ValrivelRepositoryProvider : Function2<Scope, DefinitionParameters, ValrivelRepository> {
    override fun invoke(
        `$this$single`: Scope,
        params: DefinitionParameters,
    ): ValrivelRepository =
        ValrivelRepository(
            db = `$this$single`.get<ValrivelDB>(),
        )
}
