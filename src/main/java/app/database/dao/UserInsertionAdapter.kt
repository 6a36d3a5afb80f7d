/*
 * Binds a User to a 17-parameter INSERT OR REPLACE on the User table, so a row that has the same
 * _id is replaced. Each nullable field takes one of two binding calls depending on whether it is
 * null. Parameter numbers follow the column order in the SQL string, from _id at 1 to refreshToken
 * at 17.
 */
package app.database.dao

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.model.entity.User

class UserInsertionAdapter(database: m_2) : e_2<User>(database) {
  override fun b(): String {
    return "INSERT OR REPLACE INTO `User` (`_id`,`name`,`surname`,`is_anonymous`,`is_current`,`passtoken`,`phone`,`username`,`currency`,`language`,`measure`,`email`,`country`,`agentId`,`uuid`,`token`,`refreshToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Parameter numbers must stay in step with the column list in b(). Adding a column in the middle
   * means renumbering every binding after it.
   */
  override fun d(statement: f_2, entity: User) {
    if (null == entity.id) {
      statement.v0(1)
    } else {
      statement.R(1, entity.id)
    }
    if (null == entity.name) {
      statement.v0(2)
    } else {
      statement.u(2, entity.name)
    }
    if (null == entity.surname) {
      statement.v0(3)
    } else {
      statement.u(3, entity.surname)
    }
    // A Boolean? maps to 1, 0 or null, so the column keeps three states. For example, is_anonymous
    // = false binds 0, while an unset value takes the null branch.
    val isAnonymous = entity.is_anonymous?.let { if (it) 1 else 0 }
    if (null == isAnonymous) {
      statement.v0(4)
    } else {
      statement.R(4, isAnonymous.toLong())
    }
    val isCurrent = entity.is_current?.let { if (it) 1 else 0 }
    if (null == isCurrent) {
      statement.v0(5)
    } else {
      statement.R(5, isCurrent.toLong())
    }
    if (null == entity.passtoken) {
      statement.v0(6)
    } else {
      statement.u(6, entity.passtoken)
    }
    if (null == entity.phone) {
      statement.v0(7)
    } else {
      statement.u(7, entity.phone)
    }
    if (null == entity.username) {
      statement.v0(8)
    } else {
      statement.u(8, entity.username)
    }
    if (null == entity.currency) {
      statement.v0(9)
    } else {
      statement.u(9, entity.currency)
    }
    if (null == entity.language) {
      statement.v0(10)
    } else {
      statement.u(10, entity.language)
    }
    if (null == entity.measure) {
      statement.v0(11)
    } else {
      statement.u(11, entity.measure)
    }
    if (null == entity.email) {
      statement.v0(12)
    } else {
      statement.u(12, entity.email)
    }
    if (null == entity.country) {
      statement.v0(13)
    } else {
      statement.u(13, entity.country)
    }
    // agentId is a Long? and goes through the same long binder as _id.
    if (null == entity.agentId) {
      statement.v0(14)
    } else {
      statement.R(14, entity.agentId)
    }
    if (null == entity.uuid) {
      statement.v0(15)
    } else {
      statement.u(15, entity.uuid)
    }
    if (null == entity.token) {
      statement.v0(16)
    } else {
      statement.u(16, entity.token)
    }
    if (null == entity.refreshToken) {
      statement.v0(17)
    } else {
      statement.u(17, entity.refreshToken)
    }
  }
}
