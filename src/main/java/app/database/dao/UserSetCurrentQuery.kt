/*
 * Holds SQL that sets is_current on every User row except one _id.
 */
package app.database.dao

import c5.m_2
import c5.r_2

class UserSetCurrentQuery(database: m_2) : r_2(database) {
  override fun b(): String {
    return "UPDATE User SET is_current = ? WHERE _id != ?"
  }
}
