/*
 * Supplies SQL deleting a user's Search rows whose status is 1.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class DeleteActiveByUserStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String =
      "DELETE FROM Search WHERE user_id = ? AND status = 1"
}
