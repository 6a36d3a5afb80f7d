/*
 * Supplies SQL setting status 1 on rows that share filters hash, user and status, except the bound
 * _id.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class ResetOtherStatusStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String =
      "\n        UPDATE Search \n        SET status = 1, has_local_changes = 1 \n        WHERE _id <> ? AND filters_hash_code = ? AND user_id = ? AND status = ?\n        "
}
