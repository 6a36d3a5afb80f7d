/*
 * Maps one AdDetail onto a 21-placeholder UPDATE that rewrites all twenty listed columns of the
 * row whose _id matches. b() returns the SQL, and d() fills the placeholders from the entity. A
 * field that is null takes the v0 branch; otherwise numbers go to R as a Long and text goes to u.
 * Booleans become 1 or 0, and the three Date fields pass through the DAO's date converter before
 * binding, while expiredDate is bound unchanged as a Long.
 */
package ad.datasource

import c5.e_2
import g5.f_2
import it.mivenia.android.database.MiveniaDb_Impl
import it.mivenia.android.model.entity.AdDetail

class AdDetailUpdateAdapter(
  database: MiveniaDb_Impl,
  val dao: AdDetailDaoImpl
) : e_2<AdDetail>(database) {
  /**
   * On a constraint conflict, UPDATE OR ABORT makes SQLite abort this statement and undo its
   * changes; _id is both set and matched, and d() binds the same id to positions 1 and 21.
   */
  override fun b(): String =
      "UPDATE OR ABORT `AdDetail` SET `_id` = ?,`ad_id` = ?,`has_local_changes` = ?,`is_remote_disabled` = ?,`lastview_timestamp` = ?,`note` = ?,`note_timestamp` = ?,`numviews` = ?,`remote_timestamp` = ?,`status` = ?,`remote_published_status` = ?,`pubtypeid` = ?,`expireddate` = ?,`properties` = ?,`user_id` = ?,`price` = ?,`surface` = ?,`rooms` = ?,`pending_transaction` = ?,`creation_date` = ? WHERE `_id` = ?"

  /**
   * Positions count from 1 and follow the column order in b(): status is the tenth column, so it
   * goes to position 10. Adding a column means shifting every later number, including the WHERE
   * position.
   */
  override fun d(
    statement: f_2,
    entity: AdDetail
  ) {
    if (entity.id == null) {
      statement.v0(1)
    } else {
      statement.R(1, entity.id)
    }
    if (entity.adId == null) {
      statement.v0(2)
    } else {
      statement.u(2, entity.adId)
    }
    // true binds 1 and false binds 0, while null takes the v0 branch instead of becoming false;
    // isRemoteDisabled below works the same way.
    val _tmp: Int? = entity.hasLocalChanges?.let { if (it) 1 else 0 }
    if (_tmp == null) {
      statement.v0(3)
    } else {
      statement.R(3, _tmp.toLong())
    }
    val _tmp_1: Int? = entity.isRemoteDisabled?.let { if (it) 1 else 0 }
    if (_tmp_1 == null) {
      statement.v0(4)
    } else {
      statement.R(4, _tmp_1.toLong())
    }
    // Dates go through the DAO's date converter, and a null result takes the v0 branch;
    // noteTimestamp and creationDate follow the same path.
    val _tmpLastviewTimestamp: Long? = dao.__dateConverter.toTimestamp(entity.lastviewTimestamp)
    if (_tmpLastviewTimestamp == null) {
      statement.v0(5)
    } else {
      statement.R(5, _tmpLastviewTimestamp)
    }
    if (entity.note == null) {
      statement.v0(6)
    } else {
      statement.u(6, entity.note)
    }
    val _tmpNoteTimestamp: Long? = dao.__dateConverter.toTimestamp(entity.noteTimestamp)
    if (_tmpNoteTimestamp == null) {
      statement.v0(7)
    } else {
      statement.R(7, _tmpNoteTimestamp)
    }
    if (entity.numViews == null) {
      statement.v0(8)
    } else {
      statement.R(8, entity.numViews!!.toLong())
    }
    if (entity.remoteTimestamp == null) {
      statement.v0(9)
    } else {
      statement.R(9, entity.remoteTimestamp!!.toLong())
    }
    if (entity.status == null) {
      statement.v0(10)
    } else {
      statement.R(10, entity.status!!.toLong())
    }
    if (entity.remotePublishedStatus == null) {
      statement.v0(11)
    } else {
      statement.u(11, entity.remotePublishedStatus)
    }
    if (entity.pubTypeId == null) {
      statement.v0(12)
    } else {
      statement.R(12, entity.pubTypeId!!.toLong())
    }
    if (entity.expiredDate == null) {
      statement.v0(13)
    } else {
      statement.R(13, entity.expiredDate!!)
    }
    if (entity.properties == null) {
      statement.v0(14)
    } else {
      statement.u(14, entity.properties)
    }
    if (entity.userId == null) {
      statement.v0(15)
    } else {
      statement.R(15, entity.userId)
    }
    if (entity.price == null) {
      statement.v0(16)
    } else {
      statement.R(16, entity.price)
    }
    if (entity.surface == null) {
      statement.v0(17)
    } else {
      statement.R(17, entity.surface!!.toLong())
    }
    if (entity.rooms == null) {
      statement.v0(18)
    } else {
      statement.R(18, entity.rooms!!.toLong())
    }
    if (entity.pendingTransaction == null) {
      statement.v0(19)
    } else {
      statement.u(19, entity.pendingTransaction)
    }
    val _tmpCreationDate: Long? = dao.__dateConverter.toTimestamp(entity.creationDate)
    if (_tmpCreationDate == null) {
      statement.v0(20)
    } else {
      statement.R(20, _tmpCreationDate)
    }
    // WHERE `_id` = ?
    if (entity.id == null) {
      // In SQL, `_id = NULL` never matches, so an entity with a null id updates no row.
      statement.v0(21)
    } else {
      statement.R(21, entity.id)
    }
  }
}
