/*
 * Supplies SQL setting lastview_timestamp and the local-change flag on rows with the bound _id.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class UpdateLastViewStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String =
      "UPDATE Search SET lastview_timestamp = ?, has_local_changes = 1 WHERE _id = ?"
}
