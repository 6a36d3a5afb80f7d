/*
 * Binds a User to an UPDATE OR ABORT that rewrites every column of the row matched by _id. The 18
 * parameters are the 17 columns in declared order followed by the WHERE key, so entity.id is bound
 * twice, at 1 and at 18. With OR ABORT, a constraint violation stops the statement and backs out
 * its changes, rather than replacing rows as the insert adapter does.
 */
package app.database.dao

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.model.entity.User

class UserUpdateAdapter(database: m_2) : e_2<User>(database) {
  override fun b(): String =
    "UPDATE OR ABORT `User` SET `_id` = ?,`name` = ?,`surname` = ?,`is_anonymous` = ?,`is_current` = ?,`passtoken` = ?,`phone` = ?,`username` = ?,`currency` = ?,`language` = ?,`measure` = ?,`email` = ?,`country` = ?,`agentId` = ?,`uuid` = ?,`token` = ?,`refreshToken` = ? WHERE `_id` = ?"

  /**
   * Bindings 1 to 17 must stay aligned with the SET list in b(), and binding 18 with its WHERE
   * clause.
   */
  override fun d(statement: f_2, entity: User) {
    if (entity.id == null) {
      statement.v0(1)
    } else {
      statement.R(1, entity.id)
    }
    if (entity.name == null) {
      statement.v0(2)
    } else {
      statement.u(2, entity.name)
    }
    if (entity.surname == null) {
      statement.v0(3)
    } else {
      statement.u(3, entity.surname)
    }
    // Uses the same three-state mapping as the insert adapter: true gives 1, false gives 0 and
    // null takes the null branch.
    val isAnonymous = if (entity.is_anonymous != null) {
      if (entity.is_anonymous == true) 1 else 0
    } else {
      null
    }
    if (isAnonymous == null) {
      statement.v0(4)
    } else {
      statement.R(4, isAnonymous.toLong())
    }
    val isCurrent = if (entity.is_current != null) {
      if (entity.is_current == true) 1 else 0
    } else {
      null
    }
    if (isCurrent == null) {
      statement.v0(5)
    } else {
      statement.R(5, isCurrent.toLong())
    }
    if (entity.passtoken == null) {
      statement.v0(6)
    } else {
      statement.u(6, entity.passtoken)
    }
    if (entity.phone == null) {
      statement.v0(7)
    } else {
      statement.u(7, entity.phone)
    }
    if (entity.username == null) {
      statement.v0(8)
    } else {
      statement.u(8, entity.username)
    }
    if (entity.currency == null) {
      statement.v0(9)
    } else {
      statement.u(9, entity.currency)
    }
    if (entity.language == null) {
      statement.v0(10)
    } else {
      statement.u(10, entity.language)
    }
    if (entity.measure == null) {
      statement.v0(11)
    } else {
      statement.u(11, entity.measure)
    }
    if (entity.email == null) {
      statement.v0(12)
    } else {
      statement.u(12, entity.email)
    }
    if (entity.country == null) {
      statement.v0(13)
    } else {
      statement.u(13, entity.country)
    }
    if (entity.agentId == null) {
      statement.v0(14)
    } else {
      statement.R(14, entity.agentId)
    }
    if (entity.uuid == null) {
      statement.v0(15)
    } else {
      statement.u(15, entity.uuid)
    }
    if (entity.token == null) {
      statement.v0(16)
    } else {
      statement.u(16, entity.token)
    }
    if (entity.refreshToken == null) {
      statement.v0(17)
    } else {
      statement.u(17, entity.refreshToken)
    }
    // The WHERE key reuses id the same way as parameter 1, so the new _id and the matched key are
    // always bound from the same value.
    if (entity.id == null) {
      statement.v0(18)
    } else {
      statement.R(18, entity.id)
    }
  }
}
