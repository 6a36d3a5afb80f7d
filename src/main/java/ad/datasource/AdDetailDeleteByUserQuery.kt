/*
 * Supplies SQL deleting the AdDetail rows whose user_id matches one bound parameter.
 */
package ad.datasource

import c5.m_2
import c5.r_2

class AdDetailDeleteByUserQuery(database: m_2) : r_2(database) {
  override fun b(): String = "DELETE FROM AdDetail WHERE user_id = ?"
}
