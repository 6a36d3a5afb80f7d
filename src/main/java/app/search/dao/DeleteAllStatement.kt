/*
 * Supplies SQL that deletes every row of the Search table.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class DeleteAllStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String = "DELETE FROM Search"
}
