/*
 * Builds the Room database for ValrivelDB and returns it typed as Any, ready for Koin to register.
 * Koin calls invoke with its scope. The method reads the user hash from the AppPrefs in that scope
 * to name the file, takes the Context from the same scope, attaches the migration chain and builds
 * the database.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.database.ValrivelDBMigrations
import app.prefs.AppPrefs
import com.valrivel.data.db.ValrivelDB
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppDatabaseProvider : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // One database file per stored user hash
        val databaseName = String.format(
            "acmeapp.db.%s", scope.get<AppPrefs>(AppPrefs::class, null, null)
                .preferences.getString("USER_HASH", null)
        )
        // When USER_HASH is absent, getString returns null and %s renders it as the text null,
        // giving acmeapp.db.null as the file name. The builder only records settings. Room opens
        // the file on first access, not here.
        val databaseBuilder = Room.databaseBuilder(
            scope.get<Context>(), ValrivelDB::class.java, databaseName
        )
        // Each migration raises the schema by one version, and Room chains them in order. A file
        // at version 37 runs 37_38, then 38_39, then 39_40 to reach 40. A file older than version
        // 4 has no path in this list.
        databaseBuilder.addMigrations(
            ValrivelDBMigrations.MIGRATION_4_5,
            ValrivelDBMigrations.MIGRATION_5_6,
            ValrivelDBMigrations.MIGRATION_6_7,
            ValrivelDBMigrations.MIGRATION_7_8,
            ValrivelDBMigrations.MIGRATION_8_9,
            ValrivelDBMigrations.MIGRATION_9_10,
            ValrivelDBMigrations.MIGRATION_10_11,
            ValrivelDBMigrations.MIGRATION_11_12,
            ValrivelDBMigrations.MIGRATION_12_13,
            ValrivelDBMigrations.MIGRATION_13_14,
            ValrivelDBMigrations.MIGRATION_14_15,
            ValrivelDBMigrations.MIGRATION_15_16,
            ValrivelDBMigrations.MIGRATION_16_17,
            ValrivelDBMigrations.MIGRATION_17_18,
            ValrivelDBMigrations.MIGRATION_18_19,
            ValrivelDBMigrations.MIGRATION_19_20,
            ValrivelDBMigrations.MIGRATION_20_21,
            ValrivelDBMigrations.MIGRATION_21_22,
            ValrivelDBMigrations.MIGRATION_22_23,
            ValrivelDBMigrations.MIGRATION_23_24,
            ValrivelDBMigrations.MIGRATION_24_25,
            ValrivelDBMigrations.MIGRATION_25_26,
            ValrivelDBMigrations.MIGRATION_26_27,
            ValrivelDBMigrations.MIGRATION_27_28,
            ValrivelDBMigrations.MIGRATION_28_29,
            ValrivelDBMigrations.MIGRATION_29_30,
            ValrivelDBMigrations.MIGRATION_30_31,
            ValrivelDBMigrations.MIGRATION_31_32,
            ValrivelDBMigrations.MIGRATION_32_33,
            ValrivelDBMigrations.MIGRATION_33_34,
            ValrivelDBMigrations.MIGRATION_34_35,
            ValrivelDBMigrations.MIGRATION_35_36,
            ValrivelDBMigrations.MIGRATION_36_37,
            ValrivelDBMigrations.MIGRATION_37_38,
            ValrivelDBMigrations.MIGRATION_38_39,
            ValrivelDBMigrations.MIGRATION_39_40
        )
        // Each call builds a new database object. Whether callers share it depends on how this
        // definition is registered.
        return databaseBuilder.build()
    }
}
