package app.di

import com.valrivel.data.db.ValrivelDB
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Returns the DAO from the scope's ValrivelDB rather than building one.
 */
object DatabaseDaoFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        val database = scope.get<ValrivelDB>()
        return database.dao()
    }
}
