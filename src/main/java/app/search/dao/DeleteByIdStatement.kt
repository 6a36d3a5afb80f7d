/*
 * Supplies SQL deleting Search rows whose _id equals the bound value.
 */
package app.search.dao

import c5.m_2
import c5.r_2

class DeleteByIdStatement(
  __db: m_2,
) : r_2(__db) {
  public override fun b(): String = "DELETE FROM Search WHERE _id = ?"
}
