/*
 * Koin definition that builds the Room database ValrivelCommonDB in the file valrivel.db using the
 * scope's Context, and registers migrations from 1 to 2, 2 to 3 and 3 to 4.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.database.DatabaseMigrations
import com.valrivel.data.db.ValrivelCommonDB
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ValrivelCommonDbProvider : Function2<Scope, DefinitionParameters, ValrivelCommonDB> {
    /**
     * Room applies the registered migrations in sequence to an older file, so a version 1 database
     * runs all three steps. A stored version with no migration path makes Room throw on open.
     */
    override fun invoke(
        `$this$single`: Scope,
        params: DefinitionParameters,
    ): ValrivelCommonDB =
        Room
            .databaseBuilder(
                `$this$single`.get<Context>(),
                ValrivelCommonDB::class.java,
                "valrivel.db",
            ).addMigrations(
                DatabaseMigrations.MIGRATION_1_2,
                DatabaseMigrations.MIGRATION_2_3,
                DatabaseMigrations.MIGRATION_3_4,
            ).build()
}
