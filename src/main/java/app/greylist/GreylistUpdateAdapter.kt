/*
 * Supplies the UPDATE SQL and binds a Greylist's fields plus its id for the WHERE clause.
 */
package app.greylist

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.model.entity.Greylist

/**
 * Updates an existing [Greylist] row, aborting on conflict.
 */
public class GreylistUpdateAdapter(
  database: m_2,
): e_2<Any>(database) {
  public override fun b(): String = "UPDATE OR ABORT `Greylist` SET `_id` = ?,`ad_db_id` = ?,`status` = ? WHERE `_id` = ?"

  /**
   * Slots 1–3 follow the SET order in b(), with status widened to Long; slot 4 repeats id, so the
   * row is matched by the same _id it is set to, and a null id takes v0 in both slots.
   */
  public override fun d(statement: f_2, entity: Any) {
    val greylist = entity as Greylist
    val id = greylist.id
    if (id == null) {
      statement.v0(1)
    } else {
      statement.R(1, id)
    }
    val adDbId = greylist.adDbId
    if (adDbId == null) {
      statement.v0(2)
    } else {
      statement.R(2, adDbId)
    }
    val status = greylist.status
    if (status == null) {
      statement.v0(3)
    } else {
      statement.R(3, status.toLong())
    }
    val whereId = greylist.id
    if (whereId == null) {
      statement.v0(4)
    } else {
      statement.R(4, whereId)
    }
  }
}
