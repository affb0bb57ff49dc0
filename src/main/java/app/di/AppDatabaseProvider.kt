package app.di

import android.content.Context
import androidx.room.Room
import app.database.DatabaseMigrations2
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
        // If USER_HASH is absent, getString returns null and the name becomes "acmeapp.db.null".
        // Every user without a hash then shares that file.
        val databaseBuilder = Room.databaseBuilder(
            scope.get<Context>(), ValrivelDB::class.java, databaseName
        )
        // Each step moves the schema up one version, from 4 through 40. Dropping any one step
        // breaks upgrades across it. A database older than version 4 has no path, and Room throws
        // when it opens, since no destructive fallback is set.
        databaseBuilder.addMigrations(
            DatabaseMigrations2.MIGRATION_4_5,
            DatabaseMigrations2.MIGRATION_5_6,
            DatabaseMigrations2.MIGRATION_6_7,
            DatabaseMigrations2.MIGRATION_7_8,
            DatabaseMigrations2.MIGRATION_8_9,
            DatabaseMigrations2.MIGRATION_9_10,
            DatabaseMigrations2.MIGRATION_10_11,
            DatabaseMigrations2.MIGRATION_11_12,
            DatabaseMigrations2.MIGRATION_12_13,
            DatabaseMigrations2.MIGRATION_13_14,
            DatabaseMigrations2.MIGRATION_14_15,
            DatabaseMigrations2.MIGRATION_15_16,
            DatabaseMigrations2.MIGRATION_16_17,
            DatabaseMigrations2.MIGRATION_17_18,
            DatabaseMigrations2.MIGRATION_18_19,
            DatabaseMigrations2.MIGRATION_19_20,
            DatabaseMigrations2.MIGRATION_20_21,
            DatabaseMigrations2.MIGRATION_21_22,
            DatabaseMigrations2.MIGRATION_22_23,
            DatabaseMigrations2.MIGRATION_23_24,
            DatabaseMigrations2.MIGRATION_24_25,
            DatabaseMigrations2.MIGRATION_25_26,
            DatabaseMigrations2.MIGRATION_26_27,
            DatabaseMigrations2.MIGRATION_27_28,
            DatabaseMigrations2.MIGRATION_28_29,
            DatabaseMigrations2.MIGRATION_29_30,
            DatabaseMigrations2.MIGRATION_30_31,
            DatabaseMigrations2.MIGRATION_31_32,
            DatabaseMigrations2.MIGRATION_32_33,
            DatabaseMigrations2.MIGRATION_33_34,
            DatabaseMigrations2.MIGRATION_34_35,
            DatabaseMigrations2.MIGRATION_35_36,
            DatabaseMigrations2.MIGRATION_36_37,
            DatabaseMigrations2.MIGRATION_37_38,
            DatabaseMigrations2.MIGRATION_38_39,
            DatabaseMigrations2.MIGRATION_39_40
        )
        // Building does not open the file. Migrations run on the first real database access.
        return databaseBuilder.build()
    }
}
