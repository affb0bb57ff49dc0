package com.valrivel.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.guide.dao.GuideCountDao
import app.guide.dao.PublishedGuideDao
import app.guide.dao.SelreDexDao
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.LocalPlaceEntity
import app.selredex.entity.LocalProductV2InstanceEntity
import app.selredex.entity.SelreDexEntity

/**
 * The user's database (schema version 40). No annotation processor runs in this build:
 * ValrivelDB_Impl, beside this class, is the implementation Room.databaseBuilder loads.
 */
@Database(
    entities = [SelreDexEntity::class, LocalCardEntity::class, LocalMediaEntity::class,
        LocalPlaceEntity::class, LocalProductV2InstanceEntity::class],
    version = 40
)
abstract class ValrivelDB : RoomDatabase() {
    abstract fun selreDexDao(): SelreDexDao

    abstract fun guideCountDao(): GuideCountDao

    abstract fun publishedGuideDao(): PublishedGuideDao
}
