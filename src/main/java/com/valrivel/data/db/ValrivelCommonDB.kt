package com.valrivel.data.db

import androidx.room.RoomDatabase

/**
 * The database shared by all users on the device ("valrivel.db", schema version 4, see
 * DatabaseMigrations). It declares no DAO.
 */
abstract class ValrivelCommonDB : RoomDatabase()
