/*
 * Room row for one draft guide in table selredex, indexed on categoryId. Its id is the parent key
 * that card and media rows point to. Room stores the fields as columns, except cards, which it
 * ignores; SelreDexWithRelations.copy fills cards when it builds a detached entity. equals and
 * hashCode share one set of fields that leaves out title, saveDate and remark.
 */
package app.selredex.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.guide.model.GuideCover
import app.guide.model.GuideStyleEntity
import java.util.Date
import java.util.UUID

@Entity(
        tableName = "selredex",
        indices = [Index("categoryId")]
)
class SelreDexEntity {

    /**
     * 0 means not yet inserted. Room assigns the row id on insert and stores it in column "id",
     * which the card and media rows reference as selreDexId.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var rowId: Long = 0

    // id here is locally created
    var localId: String? = UUID.randomUUID().toString()

    var remoteId: String? = null

    var saveDate: Date? = null

    var title: String = ""
    var categoryId: String = ""
    /**
     * Each new instance builds its own default GuideStyleEntity with styleKey preset. Entities
     * created without an explicit style therefore do not share one style object.
     */
    var style: GuideStyleEntity = GuideStyleEntity().also { it.styleKey = "#000" }

    // res entities
    @Ignore
    var cards: List<LocalCardEntity>? = null
    /**
     * SelreDexWithRelations rebuilds this from cover-section media whenever its media list is
     * set.
     */
    var cover: GuideCover<LocalMediaEntity>? = null
    var musicUrl: String? = null

    var appVersion: String? = null
    var practise: Boolean? = null
    var theme: ThemeEntity? = null
    /**
     * Nullable but starts false, and equals treats null and false as different values.
     */
    var deleted: Boolean? = false
    var link: String? = null
    var tags: List<String>? = null
    var remark: String? = null

    // marks whether the guide is enabled
    var enabled: Boolean = true

    /**
     * cards is compared even though Room never loads it. An entity from copy() with cards set
     * therefore differs from the same row loaded straight from the table.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelreDexEntity

        if (rowId != other.rowId) return false
        if (localId != other.localId) return false
        if (remoteId != other.remoteId) return false
        if (categoryId != other.categoryId) return false
        if (style != other.style) return false
        if (cards != other.cards) return false
        if (cover != other.cover) return false
        if (musicUrl != other.musicUrl) return false
        if (appVersion != other.appVersion) return false
        if (practise != other.practise) return false
        if (theme != other.theme) return false
        if (deleted != other.deleted) return false
        if (link != other.link) return false
        if (tags != other.tags) return false
        if (enabled != other.enabled) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal entities get equal hashes.
     */
    override fun hashCode(): Int {
        var result = rowId.hashCode()
        result = 31 * result + (localId?.hashCode() ?: 0)
        result = 31 * result + (remoteId?.hashCode() ?: 0)
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + (cards?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (musicUrl?.hashCode() ?: 0)
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        result = 31 * result + (practise?.hashCode() ?: 0)
        result = 31 * result + (theme?.hashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        return result
    }

    /**
     * Leaves out deleted, enabled and remark, so those values do not show where this string is
     * logged.
     */
    override fun toString(): String {
        return "SelreDexEntity(id=$rowId, localId=$localId, remoteId=$remoteId, saveDate=$saveDate, title='$title', categoryId='$categoryId', style=$style, cards=$cards, cover=$cover, musicUrl=$musicUrl, appVersion=$appVersion, practise=$practise, theme=$theme, link=$link, tags=$tags)"
    }


}
