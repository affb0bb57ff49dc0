/*
 * Room migrations that move the schema from version 1 to 4, each running raw SQL on the database
 * passed in; Room picks them by their start and end versions.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS CommunityEntity(id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL)")
        }
    }

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE CommunityEntity")
        }
    }

    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS `CategoryEntity`");
            database.execSQL("DROP TABLE IF EXISTS `ValrivelCommonEntity`");
            // Dropping first replaces any existing table, whatever its columns, with the single-id
            // shape.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ValrivelCommonEntity` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    }
}
