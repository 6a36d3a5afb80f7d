/*
 * Declares User storage operations: lookups by id, by current state or by username and password,
 * plus insert, update, delete and a listing returned as g_2.
 */
package app.database.dao

import it.mivenia.android.model.entity.User
import m20.g_2

interface UserDao {
  fun getCurrentUser(): User?

  fun getActiveUserOrNull(): User?

  fun getUser(userId: Long): User?

  fun updateUser(user: User): Int

  fun deleteUser(userId: Long): Int

  fun findByUsernameAndPassword(username: String, password: String): User?

  fun insertUser(user: User): Long

  fun getAllUsers(): g_2<User?>
}
