/*
 * Declares storage operations for saving an Agent and reading one back by its id.
 */
package app.database.dao

import it.mivenia.android.model.entity.Agent

interface AgentDao {
  fun insertAgent(agent: Agent): Long

  fun getAgent(agentId: Long): Agent?
}
