/*
 * Supplies SQL moving Search rows with user_id 1 to the bound user_id.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class ReassignUserStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String = "UPDATE Search SET user_id = ? WHERE user_id = 1"
}
