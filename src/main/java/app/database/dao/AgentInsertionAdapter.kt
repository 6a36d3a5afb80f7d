/*
 * Binds an Agent to a parameterized INSERT OR REPLACE, so inserting an existing agentId overwrites
 * that row instead of failing. Parameter numbers 1 to 8 follow the column order in the SQL string.
 */
package app.database.dao

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.model.entity.Agent

class AgentInsertionAdapter(database: m_2) : e_2<Agent>(database) {
  override fun b(): String =
    "INSERT OR REPLACE INTO `Agent` (`agentId`,`agencyId`,`role`,`flagSmartphone`,`hasGetrixContract`,`agencyName`,`agencyLogo`,`agencyAddress`) VALUES (?,?,?,?,?,?,?,?)"

  override fun d(statement: f_2, entity: Agent) {
    statement.R(1, entity.agentId)
    statement.R(2, entity.agencyId)
    statement.u(3, entity.role)
    // Booleans are written as 1 or 0, which AgentDaoImpl reads back through its nonzero test.
    val flagSmartphone = if (entity.flagSmartphone) 1L else 0L
    statement.R(4, flagSmartphone)
    val hasGetrixContract = if (entity.isGetrixUser) 1L else 0L
    statement.R(5, hasGetrixContract)
    val agency = entity.agency
    if (agency != null) {
      if (agency.name == null) {
        statement.v0(6)
      } else {
        statement.u(6, agency.name)
      }
      if (agency.logo == null) {
        statement.v0(7)
      } else {
        statement.u(7, agency.logo)
      }
      if (agency.address == null) {
        statement.v0(8)
      } else {
        statement.u(8, agency.address)
      }
    } else {
      // With no agency, columns 6 to 8 take the same path as an agency whose three fields are all
      // null.
      statement.v0(6)
      statement.v0(7)
      statement.v0(8)
    }
  }
}
