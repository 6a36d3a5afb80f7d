/*
 * Reads and writes Agent rows through Room. Inserts pass the entity to AgentInsertionAdapter
 * inside a try/finally bracket of database calls. Lookups bind the id into a one-parameter SELECT
 * and turn the first row into an Agent with an optional nested agency. The cursor and the
 * statement are released in finally, so a missing column or a failed read still releases them.
 */
package app.database.dao

import androidx.room.util.getColumnIndexOrThrow
import c5.m_2
import c5.o_2
import it.mivenia.android.model.entity.Agency as Agency2
import it.mivenia.android.database.MiveniaDb_Impl
import it.mivenia.android.model.entity.Agent
import androidx.room.util.query

class AgentDaoImpl(db: MiveniaDb_Impl) : AgentDao {
  private val database: m_2 = db
  private val insertionAdapter: AgentInsertionAdapter = AgentInsertionAdapter(db)

  override fun insertAgent(agent: Agent): Long {
    database.b()
    database.c()
    try {
      // n() is reached only if the adapter call returns normally, while j() in finally runs in
      // both cases, so the ordering of these calls must be kept.
      val result = insertionAdapter.g(agent)
      database.n()
      return result
    } finally {
      database.j()
    }
  }

  override fun getAgent(agentId: Long): Agent? {
    val statement = o_2.a_2.a(1, "SELECT * FROM Agent WHERE agentId = ?")
    statement.R(1, agentId)
    database.b()
    val cursor = query(database, statement, false, null)
    try {
      val index = getColumnIndexOrThrow(cursor, "agentId")
      val index2 = getColumnIndexOrThrow(cursor, "agencyId")
      val index3 = getColumnIndexOrThrow(cursor, "role")
      val index4 = getColumnIndexOrThrow(cursor, "flagSmartphone")
      val index5 = getColumnIndexOrThrow(cursor, "hasGetrixContract")
      val index6 = getColumnIndexOrThrow(cursor, "agencyName")
      val index7 = getColumnIndexOrThrow(cursor, "agencyLogo")
      val index8 = getColumnIndexOrThrow(cursor, "agencyAddress")
      // Only the first row is read; when no row matches, the result is null.
      val result: Agent? = if (cursor.moveToFirst()) {
        val agentId = cursor.getLong(index)
        val agencyId = cursor.getLong(index2)
        val role = cursor.getString(index3)
        // Flags are stored as integers, and any nonzero value reads as true.
        val flagSmartphone = cursor.getInt(index4) != 0
        val isGetrixUser = cursor.getInt(index5) != 0
        // The agency is null only when name, logo and address are all NULL; if any one is present,
        // an Agency is built with the missing ones as null.
        val agency: Agency2? = if (cursor.isNull(index6) && cursor.isNull(index7) &&
                cursor.isNull(index8)
                ) {
          null
        } else {
          Agency2(
                  if (cursor.isNull(index6)) null else cursor.getString(index6),
          if (cursor.isNull(index7)) null else
            cursor.getString(index7),
          if (cursor.isNull(index8)) null else
            cursor.getString(index8)
        )
        }
        Agent(agentId, agencyId, role, flagSmartphone, isGetrixUser, agency)
      } else {
        null
      }
      return result
    } finally {
      cursor.close()
      statement.c()
    }
  }

  companion object {
    /** No type converter is handed to Room from outside for this DAO. */
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
