/*
 * Supplies SQL deleting every AdDetail row; it binds no parameters.
 */
package ad.datasource

import c5.m_2
import c5.r_2

class AdDetailDeleteAllQuery(database: m_2) : r_2(database) {
  override fun b(): String = "DELETE FROM AdDetail"
}
