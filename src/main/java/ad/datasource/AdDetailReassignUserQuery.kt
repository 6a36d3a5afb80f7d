/*
 * Supplies SQL moving the rows owned by user_id 1 to a bound user id.
 */
package ad.datasource

import c5.m_2
import c5.r_2

class AdDetailReassignUserQuery(database: m_2) : r_2(database) {
  override fun b(): String = "UPDATE AdDetail SET user_id = ? WHERE user_id = 1"
}
