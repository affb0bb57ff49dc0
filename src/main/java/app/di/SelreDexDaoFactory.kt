package app.di

import org.koin.core.parameter.DefinitionParameters
import com.valrivel.data.db.ValrivelDB
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Returns the DAO from the scope's ValrivelDB rather than building one.
 */
object SelreDexDaoFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val database = scope.get<ValrivelDB>()
        return database.selreDexDao()
    }
}
