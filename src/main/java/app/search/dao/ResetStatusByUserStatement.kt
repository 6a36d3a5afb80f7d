/*
 * Supplies SQL changing a user's status-2 rows to status 1, flagged as locally changed.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class ResetStatusByUserStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String =
      "UPDATE Search SET status = 1, has_local_changes = 1 WHERE user_id = ? AND status = 2"
}
