/*
 * Binds an AdDetail to the 20 placeholders of an INSERT OR REPLACE statement on the AdDetail
 * table, following the column order in createQuery. A missing field is bound as NULL. Booleans
 * become 1 or 0 and Int fields are widened to Long. The three Date fields go through the DAO's
 * __dateConverter. Room's EntityInsertionAdapter prepares the statement from createQuery and calls
 * bind for each entity it inserts.
 */
package ad.datasource

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.database.MiveniaDb_Impl
import it.mivenia.android.model.entity.AdDetail
import java.util.Date

/**
 * dao is used here only to reach its __dateConverter for the Date columns.
 */
class AdDetailInsertionAdapter(
  database: MiveniaDb_Impl,
  val dao: AdDetailDaoImpl
) : EntityInsertionAdapter<AdDetail>(database) {
  /**
   * OR REPLACE replaces a conflicting row instead of failing the insert. Placeholder k belongs to
   * the k-th listed column, so a new column means editing this list and every index in bind.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `AdDetail` (`_id`,`ad_id`,`has_local_changes`,`is_remote_disabled`,`lastview_timestamp`,`note`,`note_timestamp`,`numviews`,`remote_timestamp`,`status`,`remote_published_status`,`pubtypeid`,`expireddate`,`properties`,`user_id`,`price`,`surface`,`rooms`,`pending_transaction`,`creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indices are 1-based SQLite parameter positions and must stay in step with createQuery: 1 is
   * _id and 20 is creation_date.
   */
  public override fun bind(stmt: SupportSQLiteStatement, entity: AdDetail) {
    val id: Long? = entity.id
    if (id == null) {
      stmt.bindNull(1)
    } else {
      stmt.bindLong(1, id)
    }
    val adId: String? = entity.adId
    if (adId == null) {
      stmt.bindNull(2)
    } else {
      stmt.bindString(2, adId)
    }
    val hasLocalChanges: Boolean? = entity.hasLocalChanges
    // Booleans keep three states: true binds 1, false binds 0 and null binds NULL, so a missing
    // flag is not stored as false.
    val hasLocalChangesValue: Int? = hasLocalChanges?.let { if (it) 1 else 0 }
    if (hasLocalChangesValue == null) {
      stmt.bindNull(3)
    } else {
      stmt.bindLong(3, hasLocalChangesValue.toLong())
    }
    val isRemoteDisabled: Boolean? = entity.isRemoteDisabled
    val isRemoteDisabledValue: Int? = isRemoteDisabled?.let { if (it) 1 else 0 }
    if (isRemoteDisabledValue == null) {
      stmt.bindNull(4)
    } else {
      stmt.bindLong(4, isRemoteDisabledValue.toLong())
    }
    val lastviewTimestamp: Date? = entity.lastviewTimestamp
    // Whenever the converter returns null, the column gets NULL instead of a number.
    val lastviewMillis: Long? = dao.__dateConverter.toTimestamp(lastviewTimestamp)
    if (lastviewMillis == null) {
      stmt.bindNull(5)
    } else {
      stmt.bindLong(5, lastviewMillis)
    }
    val note: String? = entity.note
    if (note == null) {
      stmt.bindNull(6)
    } else {
      stmt.bindString(6, note)
    }
    val noteTimestamp: Date? = entity.noteTimestamp
    val noteMillis: Long? = dao.__dateConverter.toTimestamp(noteTimestamp)
    if (noteMillis == null) {
      stmt.bindNull(7)
    } else {
      stmt.bindLong(7, noteMillis)
    }
    val numViews: Int? = entity.numViews
    if (numViews == null) {
      stmt.bindNull(8)
    } else {
      stmt.bindLong(8, numViews.toLong())
    }
    // remoteTimestamp is an Int on the entity, so it is widened here. That differs from the
    // Date-based timestamp columns, which are converted.
    val remoteTimestamp: Int? = entity.remoteTimestamp
    if (remoteTimestamp == null) {
      stmt.bindNull(9)
    } else {
      stmt.bindLong(9, remoteTimestamp.toLong())
    }
    val status: Int? = entity.status
    if (status == null) {
      stmt.bindNull(10)
    } else {
      stmt.bindLong(10, status.toLong())
    }
    val remotePublishedStatus: String? = entity.remotePublishedStatus
    if (remotePublishedStatus == null) {
      stmt.bindNull(11)
    } else {
      stmt.bindString(11, remotePublishedStatus)
    }
    val pubTypeId: Int? = entity.pubTypeId
    if (pubTypeId == null) {
      stmt.bindNull(12)
    } else {
      stmt.bindLong(12, pubTypeId.toLong())
    }
    // expiredDate is already a Long and is bound unchanged, unlike the Date columns that pass
    // through __dateConverter.
    val expiredDate: Long? = entity.expiredDate
    if (expiredDate == null) {
      stmt.bindNull(13)
    } else {
      stmt.bindLong(13, expiredDate)
    }
    // properties holds the text that AdRoomDataSource later parses with Gson into a property map.
    val properties: String? = entity.properties
    if (properties == null) {
      stmt.bindNull(14)
    } else {
      stmt.bindString(14, properties)
    }
    val userId: Long? = entity.userId
    if (userId == null) {
      stmt.bindNull(15)
    } else {
      stmt.bindLong(15, userId)
    }
    val price: Long? = entity.price
    if (price == null) {
      stmt.bindNull(16)
    } else {
      stmt.bindLong(16, price)
    }
    val surface: Int? = entity.surface
    if (surface == null) {
      stmt.bindNull(17)
    } else {
      stmt.bindLong(17, surface.toLong())
    }
    val rooms: Int? = entity.rooms
    if (rooms == null) {
      stmt.bindNull(18)
    } else {
      stmt.bindLong(18, rooms.toLong())
    }
    val pendingTransaction: String? = entity.pendingTransaction
    if (pendingTransaction == null) {
      stmt.bindNull(19)
    } else {
      stmt.bindString(19, pendingTransaction)
    }
    // creation_date uses the same Date conversion as lastview_timestamp and note_timestamp and
    // fills the last placeholder.
    val creationDate: Date? = entity.creationDate
    val creationMillis: Long? = dao.__dateConverter.toTimestamp(creationDate)
    if (creationMillis == null) {
      stmt.bindNull(20)
    } else {
      stmt.bindLong(20, creationMillis)
    }
  }
}
