/*
 * Holds the SQL for deleting one Version row, matched by id.
 */
package sylatra

import c5.m_2
import c5.r_2

class DeleteVersionByIdStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String = "DELETE FROM Version WHERE id = ?"
}
