/*
 * Supplies the insert SQL and binds a Greylist's id, ad_db_id and status to it.
 */
package app.greylist

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.model.entity.Greylist

/**
 * Inserts a [Greylist], replacing the existing row on conflict.
 */
public class GreylistInsertionAdapter(
  database: m_2,
): e_2<Any>(database) {
  public override fun b(): String = "INSERT OR REPLACE INTO `Greylist` (`_id`,`ad_db_id`,`status`) VALUES (?,?,?)"

  /**
   * Slots 1–3 follow the column order in b(); a null field goes to v0 instead of R, and status is
   * widened from Int, e.g. 2 binds as 2L.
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
  }
}
