/*
 * Holds one Room Migration per schema version step, each sending raw SQL to the
 * SupportSQLiteDatabase it receives. Most steps add a column with ALTER TABLE, and columns added
 * as NOT NULL carry a DEFAULT so existing rows get a value. To drop a column or change a
 * constraint, a step creates a temporary table, copies the rows across by position, drops the old
 * table and renames the copy. The 19-to-20 step is the largest: it turns each draft's steps,
 * intro, signoff and resources into ordered LocalCardEntity rows, and its statements depend on
 * their order because later ones read tables that are dropped afterwards. Type strings taken from
 * enums are lowercased with Locale.US, so the stored values do not depend on the device locale.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.guide.model.MediaType
import app.guide.model2.Step
import app.preview.model.TransitionType
import java.util.Locale

/**
 * ValrivelDB's Room migrations from schema version 4 to 40. Each object moves exactly one version up, and Room
 * chains them in order, so each one assumes the exact schema the previous one left. After the last
 * step, Room compares the tables with the entity definitions and throws if they differ. Every
 * CREATE statement here must therefore match its entity's columns, types, nullability and keys.
 */
object ValrivelDBMigrations {
    /**
     * Because of IF NOT EXISTS, this step does nothing when a PublishedGuideViewState table is
     * already present, and it does not check that table's columns.
     */
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The id is the TEXT primary key, while screenIndex and creationTime are both required
            // integers with no default, so every insert has to supply them.
            database.execSQL("create table if not exists PublishedGuideViewState(" +
                    "id TEXT primary key not null, " +
                    "screenIndex INTEGER not null, " +
                    "creationTime INTEGER not null)")
        }
    }

    val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // localId is nullable and has no default, so every existing resource row reads NULL
            // until the app writes a value.
            database.execSQL("alter table LocalResourceEntity add localId TEXT")
        }
    }

    val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite only accepts NOT NULL on an added column when it has a non-null default, so
            // every existing published guide starts with liked = 0.
            database.execSQL("alter table PublishedGuideEntity add column liked INTEGER not null default 0")
        }
    }

    val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A mapOf literal keeps insertion order, so the six columns are appended in the order
            // listed. None has a default, so existing media rows read NULL for every crop value.
            for ((column, type) in mapOf(
                    "crop_x" to "REAL",
                    "crop_y" to "REAL",
                    "crop_width" to "REAL",
                    "crop_height" to "REAL",
                    "crop_flip" to "INTEGER",
                    "crop_scale" to "REAL"
            )) {
                // Builds one statement per pair, e.g. "alter table LocalMediaEntity add `crop_x`
                // REAL". SQLite's ADD COLUMN adds a single column per statement, which is why the
                // loop runs six times.
                val stmt = "alter table LocalMediaEntity add `${column}` $type"
                database.execSQL(stmt)
            }
        }
    }

    val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // There is no IF EXISTS, so this throws and fails the migration if CategoryEntity is
            // not present.
            database.execSQL("DROP TABLE CategoryEntity")
        }
    }

    val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Every existing draft media row gets uploadId = 0 because of the default.
            database.execSQL("alter table LocalMediaEntity add column uploadId INTEGER not null default 0")
        }
    }

    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The empty-string default meets NOT NULL: existing media rows get '' rather than
            // NULL.
            database.execSQL("ALTER TABLE LocalMediaEntity ADD COLUMN filter TEXT DEFAULT '' NOT NULL")
        }
    }

    val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // voiceOverUri is nullable, so media saved before this step have no voice-over URI.
            database.execSQL("ALTER TABLE LocalMediaEntity ADD COLUMN voiceOverUri TEXT")
        }
    }

    val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // themeSelected is nullable, so drafts saved before this step read NULL here, not 0.
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN themeSelected INTEGER")
        }
    }

    val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing published media rows get hasAudio = 0. The 19-to-20 step drops this table
            // and recreates it.
            database.execSQL("ALTER TABLE MediaEntity ADD COLUMN hasAudio INTEGER not null default 0")
        }
    }

    val MIGRATION_14_15 = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing published guides get renderOnDevice = 0 because of the default.
            database.execSQL("ALTER TABLE PublishedGuideEntity ADD COLUMN renderOnDevice INTEGER not null default 0")
        }
    }

    val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These three flags are nullable, so older drafts keep NULL. The 19-to-20 step reads
            // hasIntroCard and hasResourcesCard through IFNULL, and when a flag is NULL it falls
            // back to checking for intro text or media and for resources.
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN hasResourcesCard INTEGER")
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN hasSignoffCard INTEGER")
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN hasIntroCard INTEGER")
        }
    }

    val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing published guides get bookmarked = 0.
            database.execSQL("ALTER TABLE PublishedGuideEntity ADD COLUMN bookmarked INTEGER not null default 0")
        }
    }

    val MIGRATION_17_18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The same nullable link column goes on published guides and drafts. ALTER TABLE
            // changes one table at a time, so there are two statements.
            database.execSQL("ALTER TABLE PublishedGuideEntity ADD COLUMN link TEXT")
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN link TEXT")
        }
    }

    val MIGRATION_18_19 = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing draft media rows get muted = 0.
            database.execSQL("ALTER TABLE LocalMediaEntity ADD COLUMN muted INTEGER not null default 0")
        }
    }

    val MIGRATION_19_20 = object : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The enum's toString is lowercased with Locale.US. In a locale such as Turkish, a
            // default-locale lowercase of a name containing 'I' would yield a dotless i and would
            // not match the stored type strings.
            val stepCardType = Step.StepType.STEP.toString().toLowerCase(Locale.US)
            // infoCardType becomes the new type of the intro and signoff cards, and also the new
            // pageType of their media, once both are merged into a single kind of card further
            // down.
            val infoCardType = Step.StepType.INFO.toString().toLowerCase(Locale.US)

            // The copy of the draft table leaves out the intro, signoff and card-flag columns.
            // Later statements in this step still read those columns from the old SelreDexEntity,
            // so the old table is kept until those statements have run.
            database.execSQL("CREATE TABLE IF NOT EXISTS SelreDexEntityTemporary(\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, localId TEXT, remoteId TEXT, saveDate INTEGER,\n" +
                    "    title TEXT NOT NULL, categoryId TEXT NOT NULL, color TEXT, textureTypeLocal TEXT,\n" +
                    "    musicUrl TEXT, appVersion TEXT, practise INTEGER, style TEXT, primaryColor TEXT,\n" +
                    "    secondaryColor TEXT, tertiaryColor TEXT, primaryFont TEXT, secondaryFont TEXT,\n" +
                    "    tertiaryFont TEXT, framed INTEGER, themeSelected INTEGER, link TEXT\n" +
                    ")")

            // Ids are copied unchanged, so selreDexId values in cards and media still point at
            // the right draft after the rename.
            database.execSQL("INSERT OR REPLACE INTO SelreDexEntityTemporary\n" +
                    "SELECT id, localId, remoteId, saveDate, title, categoryId, color, textureTypeLocal, \n" +
                    "       musicUrl, appVersion, practise, style, primaryColor, secondaryColor, tertiaryColor, \n" +
                    "       primaryFont, secondaryFont, tertiaryFont, framed, themeSelected, link\n" +
                    "FROM SelreDexEntity")

            // The statements below fill the cards in stages. Each old step becomes a step card
            // with stepNumber set to its old orderno + 1. Its orderno is shifted by 1 if the draft
            // has an intro card and by 1 more if it has a resources card. Intro cards get orderno
            // 0. The products card gets 1 after an intro card, otherwise 0. Each signoff card then
            // moves to the draft's highest orderno + 1. Example: a draft with intro text,
            // resources, steps 0 and 1, and signoff text gives intro 0, products 1, steps 2 and 3,
            // signoff 4.
            database.execSQL("CREATE TABLE IF NOT EXISTS LocalCardEntity(\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, remoteId TEXT, selreDexId INTEGER, \n" +
                    "    title TEXT, orderno INTEGER, stepNumber INTEGER, type TEXT,\n" +
                    "    FOREIGN KEY (selreDexId) REFERENCES SelreDexEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")")

            // The SELECT below fills this table by position, so the old localStepId lands in
            // localCardId and localResourceId lands in localProductId. Those links stay valid
            // because step cards reuse the step ids and products reuse the resource ids. SQLite
            // does not check at CREATE time that a foreign key's parent table exists, so the
            // reference to LocalProductEntity is accepted before that table is created.
            database.execSQL("CREATE TABLE IF NOT EXISTS LocalMediaEntityTemporary(\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, remoteId TEXT, localCardId INTEGER, localProductId INTEGER, \n" +
                    "    selreDexId INTEGER, type TEXT, secureUrl TEXT NOT NULL, localOriginalFileUri TEXT, \n" +
                    "    localEditedFileUri TEXT, videoThumbnailFileUri TEXT, progress REAL NOT NULL, \n" +
                    "    videoSpeed REAL NOT NULL, trimStartMs INTEGER, trimEndMs INTEGER, hasAudio INTEGER NOT NULL DEFAULT 0, \n" +
                    "    muted INTEGER NOT NULL DEFAULT 0, voiceOverUri TEXT, filter TEXT NOT NULL DEFAULT '', tapToEditLabelShown INTEGER NOT NULL, \n" +
                    "    allowsTrimming INTEGER NOT NULL, mediaFileExtension TEXT, uploadId INTEGER NOT NULL DEFAULT 0, \n" +
                    "    state TEXT, pageType TEXT, crop_x REAL, crop_y REAL, crop_width REAL, crop_height REAL, \n" +
                    "    crop_flip INTEGER, crop_scale REAL, \n" +
                    "    FOREIGN KEY(localProductId) REFERENCES LocalProductEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE, \n" +
                    "    FOREIGN KEY(localCardId) REFERENCES LocalCardEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(selreDexId) REFERENCES SelreDexEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")")

            // An INSERT without a column list maps values by position. The SELECT therefore has to
            // list its columns in exactly the order of the CREATE above, and reordering either
            // list would move values into the wrong columns without any error.
            database.execSQL("INSERT OR REPLACE INTO LocalMediaEntityTemporary\n" +
                    "SELECT id, remoteId, localStepId, localResourceId, selreDexId, type, secureUrl, \n" +
                    "       localOriginalFileUri, localEditedFileUri, videoThumbnailFileUri, progress, \n" +
                    "       videoSpeed, trimStartMs, trimEndMs, hasAudio, muted, voiceOverUri,\n" +
                    "       filter, tapToEditLabelShown, allowsTrimming, mediaFileExtension, uploadId, state, \n" +
                    "       pageType, crop_x, crop_y, crop_width, crop_height, crop_flip, crop_scale\n" +
                    "FROM LocalMediaEntity")

            // The old table must be gone before its name can be reused by the rename that follows.
            database.execSQL("DROP TABLE LocalMediaEntity")

            // After the rename, the copy keeps the ids and the foreign keys declared in its CREATE
            // statement, so the card and product rows inserted later are matched by those same
            // ids.
            database.execSQL("ALTER TABLE LocalMediaEntityTemporary RENAME TO LocalMediaEntity")

            // Products keep the old resource ids. A later statement replaces the temporary draft
            // id in localCardId with the id of that draft's products card, joining on selreDexId
            // with type 'products', so it can only run after the products cards exist.
            // LocalResourceEntity is dropped only after the step-card EXISTS check and the
            // products-card insert have read it.
            database.execSQL("CREATE TABLE IF NOT EXISTS LocalProductEntity(\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, remoteId TEXT, localId TEXT, name TEXT NOT NULL, \n" +
                    "    localCardId INTEGER, qty TEXT, link TEXT, localMediaId INTEGER, orderNo INTEGER, featured INTEGER NOT NULL, \n" +
                    "    FOREIGN KEY(localCardId) REFERENCES LocalCardEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")")

            // Products temporarily keep the guide draft id in localCardId
            database.execSQL("INSERT OR REPLACE INTO LocalProductEntity\n" +
                    "SELECT id, remoteId, localId, name, selreDexId, qty, link, localMediaId, orderNo, featured\n" +
                    "FROM LocalResourceEntity")

            // Replace the step entries in LocalCardEntity table
            database.execSQL(("\n" +
                    "            INSERT OR REPLACE INTO LocalCardEntity\n" +
                    "            SELECT steps.id, steps.remoteId, steps.selreDexId, steps.title, steps.orderno + IFNULL(guides.hasIntroCard, guides.introText IS NOT NULL OR guides.introMediaId IS NOT NULL) + IFNULL(guides.hasResourcesCard, EXISTS (SELECT 1 FROM LocalResourceEntity resources WHERE resources.selreDexId = guides.id)) AS orderno, steps.orderno + 1, '$stepCardType'\n" +
                    "            FROM LocalStepEntity steps\n" +
                    "            INNER JOIN SelreDexEntity guides\n" +
                    "            ON steps.selreDexId = guides.id\n" +
                    "        ").trimIndent())

            // Add new intro card entries in LocalCardEntity table
            database.execSQL("INSERT OR REPLACE INTO LocalCardEntity(\n" +
                    "    selreDexId, title, orderno, type\n" +
                    ")\n" +
                    "SELECT SelreDexEntity.id, introText, 0, 'intro'\n" +
                    "FROM SelreDexEntity\n" +
                    "LEFT JOIN LocalMediaEntity\n" +
                    "ON SelreDexEntity.id = LocalMediaEntity.selreDexId AND LocalMediaEntity.pageType = 'intro'\n" +
                    "WHERE (LocalMediaEntity.pageType = 'intro' OR \n" +
                    "        LocalMediaEntity.pageType IS NULL) AND\n" +
                    "        (SelreDexEntity.introText IS NOT NULL OR \n" +
                    "        SelreDexEntity.introMediaId IS NOT NULL)\n" +
                    "GROUP BY SelreDexEntity.id")

            // Add new signoff card entries in LocalCardEntity table
            database.execSQL("INSERT OR REPLACE INTO LocalCardEntity(\n" +
                    "    selreDexId, title, orderno, type\n" +
                    ")\n" +
                    "SELECT SelreDexEntity.id, signoffText, -1, 'signoff'\n" +
                    "FROM SelreDexEntity\n" +
                    "LEFT JOIN LocalMediaEntity\n" +
                    "ON SelreDexEntity.id = LocalMediaEntity.selreDexId AND LocalMediaEntity.pageType = 'signoff'\n" +
                    "WHERE (LocalMediaEntity.pageType = 'signoff' OR \n" +
                    "        LocalMediaEntity.pageType IS NULL) AND\n" +
                    "        (SelreDexEntity.signoffText IS NOT NULL OR \n" +
                    "        SelreDexEntity.signoffMediaId IS NOT NULL)\n" +
                    "GROUP BY SelreDexEntity.id")

            // Add new products card entries in LocalCardEntity table
            database.execSQL(("\n" +
                    "            INSERT OR REPLACE INTO LocalCardEntity(\n" +
                    "                selreDexId, orderno, type\n" +
                    "            )\n" +
                    "            SELECT resources.selreDexId, CASE cards.type WHEN 'intro' THEN 1 ELSE 0 END, 'products'\n" +
                    "            FROM LocalResourceEntity resources\n" +
                    "            LEFT JOIN LocalCardEntity cards\n" +
                    "            ON resources.selreDexId = cards.selreDexId AND cards.type = 'intro'\n" +
                    "            WHERE cards.type = 'intro' OR\n" +
                    "                  cards.type IS NULL\n" +
                    "            GROUP BY resources.selreDexId, cards.type\n" +
                    "        ").trimIndent())

            // Update the card ids in LocalProductEntity
            database.execSQL(("\n" +
                    "            INSERT OR REPLACE INTO LocalProductEntity\n" +
                    "            SELECT products.id, products.remoteId, products.localId, products.name, cards.id, products.qty, products.link, products.localMediaId, products.orderNo, products.featured\n" +
                    "            FROM LocalProductEntity products\n" +
                    "            INNER JOIN LocalCardEntity cards\n" +
                    "            ON products.localCardId = cards.selreDexId\n" +
                    "            WHERE cards.type = 'products'\n" +
                    "        ").trimIndent())

            // Drop the LocalResourceEntity
            database.execSQL("DROP TABLE LocalResourceEntity")

            // Move the signoff cards behind the last card of each guide draft
            database.execSQL("INSERT OR REPLACE INTO LocalCardEntity\n" +
                    "SELECT signoffs.id, signoffs.remoteId, signoffs.selreDexId, signoffs.title, MAX(cards.orderno) + 1, signoffs.stepNumber, signoffs.type\n" +
                    "FROM LocalCardEntity cards\n" +
                    "INNER JOIN LocalCardEntity signoffs\n" +
                    "ON cards.selreDexId = signoffs.selreDexId\n" +
                    "WHERE signoffs.type = 'signoff'\n" +
                    "GROUP BY cards.selreDexId")

            // Drop the previous step table
            database.execSQL("DROP TABLE LocalStepEntity")

            // Link intro and signoff media to their cards
            database.execSQL(("\n" +
                    "            INSERT OR REPLACE INTO LocalMediaEntity\n" +
                    "            SELECT media.id, media.remoteId, cards.id AS localCardId, media.localProductId, \n" +
                    "                   media.selreDexId, media.type, media.secureUrl, media.localOriginalFileUri, \n" +
                    "                   media.localEditedFileUri, media.videoThumbnailFileUri, media.progress, \n" +
                    "                   media.videoSpeed, media.trimStartMs, media.trimEndMs, media.hasAudio, media.muted, \n" +
                    "                   media.voiceOverUri, media.filter, media.tapToEditLabelShown, media.allowsTrimming, \n" +
                    "                   media.mediaFileExtension, media.uploadId, media.state, '$infoCardType', media.crop_x, \n" +
                    "                   media.crop_y, media.crop_width, media.crop_height, media.crop_flip, media.crop_scale\n" +
                    "            FROM LocalMediaEntity media\n" +
                    "            INNER JOIN LocalCardEntity cards\n" +
                    "            ON media.selreDexId = cards.selreDexId\n" +
                    "            WHERE (media.pageType = 'intro' OR \n" +
                    "                   media.pageType = 'signoff') AND\n" +
                    "                   media.pageType = cards.type\n" +
                    "        ").trimIndent())

            // Replace step type field in LocalCardEntity for intro and signoff cards
            database.execSQL(("\n" +
                    "            UPDATE LocalCardEntity\n" +
                    "            SET type = '$infoCardType'\n" +
                    "            WHERE type = 'intro' OR type = 'signoff'\n" +
                    "        ").trimIndent())

            // Replace the resources page type in LocalMediaEntity
            database.execSQL(("\n" +
                    "            UPDATE LocalMediaEntity\n" +
                    "            SET pageType = 'products'\n" +
                    "            WHERE pageType = 'resources'\n" +
                    "        ").trimIndent())

            // The old draft table is dropped only after every card and media statement that reads
            // introText, introMediaId, signoffText, signoffMediaId and the card flags. The copy
            // made at the start of this step holds all the other columns.
            database.execSQL("DROP TABLE SelreDexEntity")

            // LocalCardEntity and LocalMediaEntity name SelreDexEntity in their foreign keys, so
            // after this rename they refer to the new draft table.
            database.execSQL("ALTER TABLE SelreDexEntityTemporary RENAME TO SelreDexEntity")

            // The published tables are dropped and created anew rather than copied, so no
            // published guide, step, resource or media row stored before this step survives it.
            database.execSQL("DROP TABLE PublishedGuideEntity")

            // categoryId and shortCode are NOT NULL here. The 23-to-24 step later recreates this
            // table to make categoryId nullable.
            database.execSQL("CREATE TABLE IF NOT EXISTS PublishedGuideEntity(\n" +
                    "    id TEXT PRIMARY KEY NOT NULL, saveDate INTEGER, title TEXT NOT NULL, \n" +
                    "    categoryId TEXT NOT NULL, color TEXT, textureTypeLocal TEXT,\n" +
                    "    shortCode TEXT NOT NULL, musicUrl TEXT, published INTEGER, practise INTEGER, \n" +
                    "    liked INTEGER NOT NULL DEFAULT 0, views INTEGER, renderOnDevice INTEGER NOT NULL DEFAULT 0, \n" +
                    "    bookmarked INTEGER NOT NULL DEFAULT 0, style TEXT, primaryColor TEXT, secondaryColor TEXT, \n" +
                    "    tertiaryColor TEXT, primaryFont TEXT, secondaryFont TEXT, tertiaryFont TEXT, framed INTEGER, link TEXT\n" +
                    ")")

            // Published steps give way to CardEntity, whose TEXT ids and guideId reference tie
            // each card to a PublishedGuideEntity row, and the cards are deleted along with their
            // guide.
            database.execSQL("DROP TABLE StepEntity")

            // Create new CardEntity table to support the new cards to publish
            database.execSQL("CREATE TABLE IF NOT EXISTS CardEntity(\n" +
                    "    id TEXT PRIMARY KEY NOT NULL, guideId TEXT, title TEXT, orderno INTEGER, \n" +
                    "    stepNumber INTEGER, type TEXT,\n" +
                    "    FOREIGN KEY (guideId) REFERENCES PublishedGuideEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")")

            // ResourceEntity gives way to ProductEntity, whose cardId references CardEntity, so
            // deleting a published card also deletes its products.
            database.execSQL("DROP TABLE ResourceEntity")

            database.execSQL("CREATE TABLE IF NOT EXISTS ProductEntity(\n" +
                    "    id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, cardId TEXT, qty TEXT, link TEXT, mediaId TEXT, \n" +
                    "    orderNo INTEGER, featured INTEGER NOT NULL, \n" +
                    "    FOREIGN KEY(cardId) REFERENCES CardEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                    ")")

            // In the recreated MediaEntity, hasAudio is NOT NULL with no default, so every insert
            // must supply it. Each media row can hang off a product, a card or a guide, and
            // deleting any of those also deletes the media.
            database.execSQL("DROP TABLE MediaEntity")

            database.execSQL("CREATE TABLE IF NOT EXISTS MediaEntity(\n" +
                    "    id TEXT PRIMARY KEY NOT NULL, productId TEXT, cardId TEXT, guideId TEXT, secureUrl TEXT NOT NULL, \n" +
                    "    type TEXT, remoteExportedAssetUrl TEXT, remoteOriginalAssetUrl TEXT, hasAudio INTEGER NOT NULL, \n" +
                    "    pageType TEXT,\n" +
                    "    FOREIGN KEY(productId) REFERENCES ProductEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(cardId) REFERENCES CardEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(guideId) REFERENCES PublishedGuideEntity(id) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")")
        }
    }

    val MIGRATION_20_21 = object : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The enum's nameString is placed inside a quoted SQL literal. The DEFAULT fills the
            // new nullable column for existing rows and for any insert that leaves the column out.
            val defaultTransitionType = TransitionType.Directional

            // Add new column to PublishedGuideEntity table
            database.execSQL("ALTER TABLE PublishedGuideEntity ADD COLUMN transition TEXT default '${defaultTransitionType.nameString}'")

            // Add new column to SelreDexEntity table
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN transition TEXT default '${defaultTransitionType.nameString}'")
        }
    }

    val MIGRATION_21_22 = object : Migration(21, 22) {
        // Each sticker belongs to one draft media row and is deleted with it. The file URI, file
        // extension and original pixel size are required, while the center position and the
        // viewport ratio may be NULL.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create new LocalStickerEntity table to support sticker media
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalStickerEntity` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`localMediaId` INTEGER NOT NULL, " +
                    "`localFileUri` TEXT NOT NULL, " +
                    "`mediaFileExtension` TEXT NOT NULL, " +
                    "`centerX` REAL, " +
                    "`centerY` REAL, " +
                    "`originalWidth` INTEGER NOT NULL, " +
                    "`originalHeight` INTEGER NOT NULL, " +
                    "`viewportHeightRatio` REAL, " +
                    "FOREIGN KEY(`localMediaId`) REFERENCES `LocalMediaEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        }
    }

    val MIGRATION_22_23 = object : Migration(22, 23) {
        // availableFormats is nullable, and the 36-to-37 step removes it again by rebuilding
        // MediaEntity.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new column to MediaEntity table
            database.execSQL("ALTER TABLE MediaEntity ADD COLUMN availableFormats TEXT")
        }
    }

    /**
     * Recreate PublishedGuideEntity with a tags field and a nullable category,
     * and add the tags field to SelreDexEntity.
     */
    val MIGRATION_23_24 = object : Migration(23, 24) {
        // SQLite's ALTER TABLE cannot relax categoryId's NOT NULL, so the table is dropped and
        // created anew, and its existing rows are not copied.
        override fun migrate(database: SupportSQLiteDatabase) {
            // CardEntity and MediaEntity name PublishedGuideEntity in their foreign keys, so once
            // the table is created again under the same name they refer to it.
            database.execSQL("DROP TABLE PublishedGuideEntity")

            // The transition default here repeats the one the 20-to-21 step added, so the
            // recreated column keeps the same DEFAULT. tags is a new nullable column.
            database.execSQL(("\n" +
                    "            CREATE TABLE IF NOT EXISTS PublishedGuideEntity(\n" +
                    "                id TEXT PRIMARY KEY NOT NULL, saveDate INTEGER, title TEXT NOT NULL, \n" +
                    "                categoryId TEXT, color TEXT, textureTypeLocal TEXT,\n" +
                    "                shortCode TEXT NOT NULL, musicUrl TEXT, published INTEGER, practise INTEGER, \n" +
                    "                liked INTEGER NOT NULL DEFAULT 0, views INTEGER, renderOnDevice INTEGER NOT NULL DEFAULT 0, \n" +
                    "                bookmarked INTEGER NOT NULL DEFAULT 0, style TEXT, primaryColor TEXT, secondaryColor TEXT, \n" +
                    "                tertiaryColor TEXT, primaryFont TEXT, secondaryFont TEXT, tertiaryFont TEXT, framed INTEGER, link TEXT,\n" +
                    "                transition TEXT default '${TransitionType.Directional.nameString}', tags TEXT\n" +
                    "            )\n" +
                    "        ").trimIndent())

            // Add new column to SelreDexEntity table
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN tags TEXT")
        }
    }

    val MIGRATION_24_25 = object : Migration(24, 25) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns in CardEntity, LocalCardEntity
            database.execSQL("ALTER TABLE CardEntity ADD COLUMN linked_guide_id TEXT")
            // The linked guide id and title are nullable TEXT columns added to both the published
            // and the draft card tables, one ALTER per column.
            database.execSQL("ALTER TABLE CardEntity ADD COLUMN linked_guide_title TEXT")
            database.execSQL("ALTER TABLE LocalCardEntity ADD COLUMN linked_guide_id TEXT")
            database.execSQL("ALTER TABLE LocalCardEntity ADD COLUMN linked_guide_title TEXT")
        }
    }

    val MIGRATION_25_26 = object : Migration(25, 26) {
        // Every draft media row whose type is the Locale.US-lowercased MediaType.Image name gets
        // videoSpeed 4.0, overwriting any earlier value. Other media types are untouched.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Update the existing image's speed in the draft
            database.execSQL("UPDATE LocalMediaEntity SET videoSpeed = 4.0 WHERE type = '${MediaType.Image.toString().toLowerCase(Locale.US)}'")
        }
    }

    val MIGRATION_26_27 = object : Migration(26, 27) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns in PublishedGuideEntity, SelreDexEntity
            database.execSQL("ALTER TABLE PublishedGuideEntity ADD COLUMN emoji TEXT")
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN emoji TEXT")
        }
    }

    val MIGRATION_27_28 = object : Migration(27, 28) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new column in LocalMediaEntity
            database.execSQL("ALTER TABLE LocalMediaEntity ADD COLUMN outputFps INTEGER")
        }
    }

    val MIGRATION_28_29 = object : Migration(28, 29) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns in LocalMediaEntity
            database.execSQL("ALTER TABLE LocalMediaEntity ADD COLUMN boomerang INTEGER not null default 0")
            database.execSQL("ALTER TABLE LocalMediaEntity ADD COLUMN localProcessedFileUri TEXT")
        }
    }

    val MIGRATION_29_30 = object : Migration(29, 30) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add a new column in LocalStickerEntity
            database.execSQL("ALTER TABLE LocalStickerEntity ADD COLUMN fullscreen INTEGER not null default 0")
        }
    }

    /**
     * Add new ordering and editor selection columns to LocalMediaEntity
     *
     */
    val MIGRATION_30_31 = object : Migration(30, 31) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Every existing media row gets orderno 0, so all media of a card share the same
            // position until the app writes new values.
            database.execSQL("ALTER TABLE LocalMediaEntity ADD COLUMN orderno INTEGER not null default 0")
            // The default of 1 marks every existing media row as selected.
            database.execSQL("ALTER TABLE LocalMediaEntity ADD COLUMN isSelected INTEGER not null default 1")
        }
    }

    /**
     * Add new tables to support product instances, and library products
     *
     */
    val MIGRATION_31_32 = object : Migration(31, 32) {
        // The order matters here. The library and instance rows are built from LocalProductEntity
        // before it is dropped. LocalMediaEntity is then rebuilt without localProductId, whose
        // foreign key names the dropped table. ProductEntity is dropped before MediaEntity is
        // rebuilt without productId.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each row is one use of a product on a draft card and is deleted with the card.
            // productId is plain TEXT matched by value against LibraryProductV2.id, because no
            // foreign key is declared for it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalProductV2InstanceEntity` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`localCardId` INTEGER NOT NULL, " +
                    "`productId` TEXT NOT NULL, " +
                    "`description` TEXT NOT NULL, " +
                    "`quantity` TEXT, " +
                    "`units` TEXT, " +
                    "`rangeStart` INTEGER, " +
                    "`rangeLength` INTEGER, " +
                    "FOREIGN KEY(`localCardId`) REFERENCES `LocalCardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)    ")
            // This is the published counterpart of the instance table, keyed by the TEXT cardId of
            // CardEntity and deleted along with that card.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ProductV2InstanceEntity` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`cardId` TEXT NOT NULL, " +
                    "`productId` TEXT NOT NULL, " +
                    "`description` TEXT NOT NULL, " +
                    "`quantity` TEXT, " +
                    "`units` TEXT, " +
                    "`rangeStart` INTEGER, " +
                    "`rangeLength` INTEGER, " +
                    "FOREIGN KEY(`cardId`) REFERENCES `CardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)    ")
            // Without IF NOT EXISTS, this throws if LibraryProductV2 already exists. The media_
            // columns store one optional media record inline with each product.
            database.execSQL("CREATE TABLE `LibraryProductV2` (" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`url` TEXT, " +
                    "`linkText` TEXT, " +
                    "`media_id` TEXT, " +
                    "`media_cardId` TEXT, " +
                    "`media_guideId` TEXT, " +
                    "`media_secureUrl` TEXT, " +
                    "`media_type` TEXT, " +
                    "`media_remoteExportedAssetUrl` TEXT, " +
                    "`media_remoteOriginalAssetUrl` TEXT, " +
                    "`media_hasAudio` INTEGER, " +
                    "`media_pageType` TEXT, " +
                    "`media_availableFormats` TEXT, " +
                    "PRIMARY KEY(`id`))")
            // Insert all LocalProductEntity rows into LibraryProductV2
            val imageType = MediaType.Image.toString().toLowerCase(Locale.US)
            // Each draft product becomes a library product. For example, product 7 gets id
            // 'draftproduct-7' and media_id 'localproductmedia-7', and its URL comes from the
            // joined media's localOriginalFileUri. The LEFT JOIN keeps products that have no
            // media, leaving media_secureUrl NULL, and the next UPDATE blanks all media columns on
            // those rows. The instance rows below use the same 'draftproduct-' || id, so each
            // instance's productId equals its library product's id.
            database.execSQL(("\n" +
                    "            INSERT OR REPLACE INTO LibraryProductV2(\n" +
                    "                id, name, url, media_id, media_secureUrl, media_type, media_hasAudio, media_pageType\n" +
                    "            )\n" +
                    "            SELECT 'draftproduct-' || products.id AS id, products.name, products.link, 'localproductmedia-' || products.id AS media_id, medias.localOriginalFileUri AS media_secureUrl, '$imageType' AS media_type, 0 AS media_hasAudio, 'products' AS media_pageType\n" +
                    "            FROM LocalProductEntity products\n" +
                    "            LEFT JOIN LocalMediaEntity medias\n" +
                    "            ON products.localMediaId = medias.id\n" +
                    "        ").trimIndent())
            // Clear the media of library products without a media file
            database.execSQL("UPDATE LibraryProductV2\n" +
                    "SET media_id = NULL,\n" +
                    "    media_cardId = NULL,\n" +
                    "    media_guideId = NULL,\n" +
                    "    media_secureUrl = NULL,\n" +
                    "    media_type = NULL,\n" +
                    "    media_remoteExportedAssetUrl = NULL,\n" +
                    "    media_remoteOriginalAssetUrl = NULL,\n" +
                    "    media_hasAudio = NULL,\n" +
                    "    media_pageType = NULL,\n" +
                    "    media_availableFormats = NULL\n" +
                    "WHERE media_secureUrl IS NULL")
            // Insert an instance of every local product into the LocalProductV2InstanceEntity
            database.execSQL("INSERT OR REPLACE INTO LocalProductV2InstanceEntity(\n" +
                    "    localCardId, productId, description, quantity\n" +
                    ")\n" +
                    "SELECT localCardId, 'draftproduct-' || id AS productId, name, qty\n" +
                    "FROM LocalProductEntity")

            // Product cards keep their ids and change type from 'products' to PRODUCTS_V2's
            // Locale.US-lowercased name, so the instance rows' localCardId values still point at
            // them.
            val productsStepType = Step.StepType.PRODUCTS_V2.toString().toLowerCase(Locale.US)
            // Update the step type of all product cards
            database.execSQL(("\n" +
                    "            UPDATE LocalCardEntity\n" +
                    "            SET type = '$productsStepType'\n" +
                    "            WHERE type = 'products'\n" +
                    "        ").trimIndent())
            // Remove local product table
            database.execSQL("DROP TABLE LocalProductEntity")

            // Recreate LocalMediaEntity without the local product reference
            database.execSQL("CREATE TABLE `LocalMediaEntityTemporary` (\n" +
                    "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` TEXT, `localCardId` INTEGER, \n" +
                    "    `selreDexId` INTEGER, `type` TEXT, `secureUrl` TEXT NOT NULL, `localOriginalFileUri` TEXT, \n" +
                    "    `localEditedFileUri` TEXT, `videoThumbnailFileUri` TEXT, `progress` REAL NOT NULL, \n" +
                    "    `videoSpeed` REAL NOT NULL, `trimStartMs` INTEGER, `trimEndMs` INTEGER, `hasAudio` INTEGER NOT NULL, \n" +
                    "    `muted` INTEGER NOT NULL, `voiceOverUri` TEXT, `outputFps` INTEGER, `boomerang` INTEGER NOT NULL, \n" +
                    "    `localProcessedFileUri` TEXT, `orderno` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, \n" +
                    "    `filter` TEXT NOT NULL, `tapToEditLabelShown` INTEGER NOT NULL, `allowsTrimming` INTEGER NOT NULL, \n" +
                    "    `mediaFileExtension` TEXT, `uploadId` INTEGER NOT NULL, `state` TEXT, `pageType` TEXT, `crop_x` REAL, \n" +
                    "    `crop_y` REAL, `crop_width` REAL, `crop_height` REAL, `crop_flip` INTEGER, `crop_scale` REAL, \n" +
                    "    FOREIGN KEY(`localCardId`) REFERENCES `LocalCardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(`selreDexId`) REFERENCES `SelreDexEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")")

            // The columns are named here, so their order in the old table does not matter. They
            // must, however, follow the order of the new table's CREATE exactly, because the
            // INSERT has no column list. localProductId is the only column left out.
            database.execSQL("INSERT OR REPLACE INTO LocalMediaEntityTemporary\n" +
                    "SELECT id, remoteId, localCardId, selreDexId, type, secureUrl, localOriginalFileUri, \n" +
                    "    localEditedFileUri, videoThumbnailFileUri, progress, videoSpeed, trimStartMs, trimEndMs,\n" +
                    "    hasAudio, muted, voiceOverUri, outputFps, boomerang, localProcessedFileUri, orderno, isSelected, \n" +
                    "    filter, tapToEditLabelShown, allowsTrimming, mediaFileExtension, uploadId, state, pageType, \n" +
                    "    crop_x, crop_y, crop_width, crop_height, crop_flip, crop_scale\n" +
                    "FROM LocalMediaEntity")
            // Remove local media table
            database.execSQL("DROP TABLE LocalMediaEntity")
            // Rename the temporary media table name to the correct table name
            database.execSQL("ALTER TABLE LocalMediaEntityTemporary RENAME TO LocalMediaEntity")

            // Remove the product table
            database.execSQL("DROP TABLE ProductEntity")
            // Recreate MediaEntity without the product reference
            database.execSQL("CREATE TABLE `MediaEntityTemporary` (\n" +
                    "    `id` TEXT NOT NULL, `cardId` TEXT, `guideId` TEXT, `secureUrl` TEXT NOT NULL, `type` TEXT, \n" +
                    "    `remoteExportedAssetUrl` TEXT, `remoteOriginalAssetUrl` TEXT, `hasAudio` INTEGER NOT NULL, \n" +
                    "    `pageType` TEXT, `availableFormats` TEXT, \n" +
                    "    PRIMARY KEY(`id`), \n" +
                    "    FOREIGN KEY(`cardId`) REFERENCES `CardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(`guideId`) REFERENCES `PublishedGuideEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                    ")")

            // The same positional copy is used here, with productId left out. The ids are TEXT
            // primary keys and are copied unchanged, so CardEntity and PublishedGuideEntity
            // references stay intact.
            database.execSQL("INSERT OR REPLACE INTO MediaEntityTemporary\n" +
                    "SELECT id, cardId, guideId, secureUrl, type, remoteExportedAssetUrl, remoteOriginalAssetUrl,\n" +
                    "    hasAudio, pageType, availableFormats\n" +
                    "FROM MediaEntity")
            // Remove legacy media table
            database.execSQL("DROP TABLE MediaEntity")
            // Rename the temporary media table name to the correct table name
            database.execSQL("ALTER TABLE MediaEntityTemporary RENAME TO MediaEntity")
        }
    }

    /**
     * Add the `_key` column to MediaEntity and to the media of LibraryProductV2
     *
     */
    val MIGRATION_32_33 = object : Migration(32, 33) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // _key is nullable, so existing published media read NULL.
            database.execSQL("ALTER TABLE MediaEntity ADD COLUMN _key TEXT")
            // The name media__key is the media_ prefix used by the other inline media columns
            // followed by _key, so it reads with a double underscore.
            database.execSQL("ALTER TABLE LibraryProductV2 ADD COLUMN media__key TEXT")
        }
    }


    /**
     * Add the `includeProductsInExport` column to SelreDexEntity and PublishedGuideEntity
     *
     */
    val MIGRATION_33_34 = object : Migration(33, 34) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns in SelreDexEntity, PublishedGuideEntity
            database.execSQL("ALTER TABLE SelreDexEntity ADD COLUMN includeProductsInExport INTEGER not null default 1")
            // Existing published guides also get 1, the same default as drafts.
            database.execSQL("ALTER TABLE PublishedGuideEntity ADD COLUMN includeProductsInExport INTEGER not null default 1")
        }
    }

    /**
     * Add the `includeInShop` to LibraryProductV2 table
     *
     */
    val MIGRATION_34_35 = object : Migration(34, 35) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new column in LibraryProductV2
            database.execSQL("ALTER TABLE LibraryProductV2 ADD COLUMN includeInShop INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Add the `LocalPlaceEntity` and `PlaceEntity` tables
     *
     */
    val MIGRATION_35_36 = object : Migration(35, 36) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new table for LocalPlaceEntity
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalPlaceEntity` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`remoteId` TEXT, " +
                    "`localCardId` INTEGER NOT NULL, " +
                    "`googlePlaceId` TEXT, " +
                    "`name` TEXT, " +
                    "`latitude` REAL, " +
                    "`longitude` REAL, " +
                    "FOREIGN KEY(`localCardId`) REFERENCES `LocalCardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")

            // The unique index allows at most one place per draft card, so inserting a second
            // place for the same localCardId fails. The index name follows Room's default
            // index_<table>_<column> pattern.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalPlaceEntity_localCardId` ON `LocalPlaceEntity` (`localCardId`)")

            // Add new table for PlaceEntity
            database.execSQL("CREATE TABLE IF NOT EXISTS `PlaceEntity` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`remoteId` TEXT, " +
                    "`cardId` TEXT NOT NULL, " +
                    "`googlePlaceId` TEXT, " +
                    "`name` TEXT, " +
                    "`latitude` REAL, " +
                    "`longitude` REAL, " +
                    "FOREIGN KEY(`cardId`) REFERENCES `CardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")

            // The same one-place-per-card rule applies to published cards through a unique index
            // on cardId.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlaceEntity_cardId` ON `PlaceEntity` (`cardId`)")

        }
    }

    /**
     * Remove the `secureUrl` and `availableFormats` columns from MediaEntity
     * and the matching media columns from LibraryProductV2
     */
    val MIGRATION_36_37 = object : Migration(36, 37) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // MediaEntity is rebuilt without secureUrl and availableFormats, and the other columns
            // keep their earlier order and constraints.
            database.execSQL("CREATE TABLE IF NOT EXISTS `MediaEntityTemporary` (\n" +
                    "    `id` TEXT NOT NULL, `cardId` TEXT, `guideId` TEXT, \n" +
                    "    `type` TEXT, `remoteExportedAssetUrl` TEXT, `remoteOriginalAssetUrl` TEXT, `hasAudio` INTEGER NOT NULL, \n" +
                    "    `pageType` TEXT, `_key` TEXT, \n" +
                    "    PRIMARY KEY(`id`), \n" +
                    "    FOREIGN KEY(`cardId`) REFERENCES `CardEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, \n" +
                    "    FOREIGN KEY(`guideId`) REFERENCES `PublishedGuideEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE \n" +
                    ")")

            // The values are copied by position into the table created above, so this SELECT
            // follows its column order exactly.
            database.execSQL("INSERT OR REPLACE INTO MediaEntityTemporary\n" +
                    "SELECT id, cardId, guideId, type, remoteExportedAssetUrl, remoteOriginalAssetUrl, hasAudio, \n" +
                    "pageType, _key  \n" +
                    "FROM MediaEntity")
            // Remove old media entity table
            database.execSQL("DROP TABLE MediaEntity")
            // Rename the temporary media entity table name to the correct table name
            database.execSQL("ALTER TABLE MediaEntityTemporary RENAME TO MediaEntity")

            // In this copy, includeInShop sits right after linkText and the media_secureUrl and
            // media_availableFormats columns are gone. The copy statement below follows this new
            // order.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LibraryProductV2Temp` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT, \n" +
                    "`linkText` TEXT, `includeInShop` INTEGER NOT NULL, `media_id` TEXT, `media_cardId` TEXT, `media_guideId` TEXT, \n" +
                    "`media_type` TEXT, `media_remoteExportedAssetUrl` TEXT, `media_remoteOriginalAssetUrl` TEXT, \n" +
                    "`media_hasAudio` INTEGER, `media_pageType` TEXT, `media__key` TEXT, \n" +
                    "PRIMARY KEY(`id`))")

            // The SELECT names includeInShop fifth to match the new column position. This keeps
            // each value in its own column even though the old table had includeInShop last.
            database.execSQL("INSERT OR REPLACE INTO LibraryProductV2Temp\n" +
                    "SELECT id, name, url, linkText, includeInShop, media_id, media_cardId, media_guideId, media_type,\n" +
                    "media_remoteExportedAssetUrl, media_remoteOriginalAssetUrl, media_hasAudio, media_pageType, media__key  \n" +
                    "FROM LibraryProductV2")
            // Remove old library product table
            database.execSQL("DROP TABLE LibraryProductV2")
            // Rename the temporary library products table name to the correct table name
            database.execSQL("ALTER TABLE LibraryProductV2Temp RENAME TO LibraryProductV2")
        }
    }

    val MIGRATION_37_38 = object : Migration(37, 38) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new column in PublishedGuideEntity
            database.execSQL("ALTER TABLE PublishedGuideEntity ADD COLUMN isForeignGuide INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_38_39 = object : Migration(38, 39) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new column in LibraryProductV2
            database.execSQL("ALTER TABLE LibraryProductV2 ADD COLUMN isForeignProduct INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_39_40 = object : Migration(39, 40) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new column in LibraryProductV2
            database.execSQL("ALTER TABLE LibraryProductV2 ADD COLUMN archived INTEGER NOT NULL DEFAULT 0")
        }
    }

}
