/*
 * Supplies SQL deleting one bound user's AdDetail rows whose status equals 1.
 */
package ad.datasource

import c5.m_2
import c5.r_2

class AdDetailDeletePublishedQuery(database: m_2) : r_2(database) {
  override fun b(): String =
      "DELETE FROM AdDetail WHERE user_id = ? AND status = 1"
}
