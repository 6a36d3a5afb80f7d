/*
 * Supplies SQL deleting all Search rows of the bound user_id.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class DeleteByUserStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String = "DELETE FROM Search WHERE user_id = ?"
}
