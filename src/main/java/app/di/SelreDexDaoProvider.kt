package app.di

import com.valrivel.data.db.ValrivelDB
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves ValrivelDB from the scope and returns its primary DAO, typed only as Any.
 */
internal object SelreDexDaoProvider : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        `$this$single`: Scope,
        params: DefinitionParameters,
    ): Any {
        val db: ValrivelDB = `$this$single`.get<ValrivelDB>()
        return db.selreDexDao()
    }
}
