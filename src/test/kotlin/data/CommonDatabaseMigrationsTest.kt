/*
 * Opens "valrivel.db" through a bare SQLite open helper rather than through Room. The helper's
 * upgrade callback runs whichever DatabaseMigrations steps lie between the file's stored version
 * and the requested one. The test opens the file at 1, then 3, then 4, and checks that the
 * version-4 table exists afterwards.
 */
package data

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.database.DatabaseMigrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppRun

/** The shared "valrivel.db" brought up to version 4 by DatabaseMigrations, step by step as Room chains them on open. */
@RunWith(RobolectricTestRunner::class)
class CommonDatabaseMigrationsTest {
    @After
    fun tearDown() = AppRun.reset()

    /**
     * Opening the database file's writable side makes the helper compare the file's stored version
     * with the given one. It then runs onCreate for a new file, or onUpgrade when the file is
     * older.
     */
    private fun open(version: Int) = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication()).name("valrivel.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                // A new file gets no tables, only its version number, so every table here comes
                // from the migrations.
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    // The filter keeps steps with startVersion >= oldVersion and endVersion <=
                    // newVersion, in list order. From 1 to 3 that keeps 1_2 then 2_3; from 3 to 4
                    // it keeps only 3_4.
                    listOf(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4)
                        .filter { it.startVersion >= oldVersion && it.endVersion <= newVersion }.forEach { it.migrate(db) }
                }
            }).build()).writableDatabase

    @Test
    fun upgradingAVersion3DatabaseAddsTheVersion4Table() {
        // Each open is closed before the next one, so the following open reads the version just
        // written and upgrades from there.
        open(1).close()
        open(3).close()
        val db = open(4)

        // The count is 1 when sqlite_master holds a table with that name and 0 when it does not.
        val tables = db.query("SELECT name FROM sqlite_master WHERE type='table' AND name=?", arrayOf("ValrivelCommonEntity")).use { it.count }
        db.close()
        assertEquals(1, tables)
    }
}
