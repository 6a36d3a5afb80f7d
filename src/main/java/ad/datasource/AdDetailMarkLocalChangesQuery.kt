/*
 * Supplies SQL that moves one user's status-2 rows to status 1 and flags local changes.
 */
package ad.datasource

import c5.m_2
import c5.r_2

class AdDetailMarkLocalChangesQuery(database: m_2) : r_2(database) {
  override fun b(): String =
      "UPDATE AdDetail SET status = 1, has_local_changes = 1 WHERE user_id = ? AND status = 2 "
}
