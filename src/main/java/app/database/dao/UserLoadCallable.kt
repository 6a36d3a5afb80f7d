/*
 * Runs a prepared User query and turns at most the first row into a User, returning null when
 * nothing matches. It queries through db.__db and resolves every column index by name before
 * moving the cursor. The cursor is closed in finally after each call. The query itself is left
 * open by call(), and c() on it runs only from finalize(), which the JVM invokes when the callable
 * is collected.
 */
package app.database.dao

import androidx.room.util.getColumnIndexOrThrow
import c5.o_2
import it.mivenia.android.model.entity.User
import java.util.concurrent.Callable

class UserLoadCallable(
  private val db: UserDaoImpl,
  private val query: o_2
) : Callable<User?> {

  fun finalize() {
    query.c()
  }

  /**
   * Returns null for an empty result. Only the first row is mapped, even when the query matches
   * several.
   */
  override fun call(): User? {
    val result: User?
    val cursor = androidx.room.util.query(db.__db, query, false, null)
    try {
      // Indices are found by column name, so the column order in the SELECT does not matter. A
      // missing column throws before any row is read.
      val index = getColumnIndexOrThrow(cursor, "_id")
      val index2 = getColumnIndexOrThrow(cursor, "name")
      val index3 = getColumnIndexOrThrow(cursor, "surname")
      val index4 = getColumnIndexOrThrow(cursor, "is_anonymous")
      val index5 = getColumnIndexOrThrow(cursor, "is_current")
      val index6 = getColumnIndexOrThrow(cursor, "passtoken")
      val index7 = getColumnIndexOrThrow(cursor, "phone")
      val index8 = getColumnIndexOrThrow(cursor, "username")
      val index9 = getColumnIndexOrThrow(cursor, "currency")
      val index10 = getColumnIndexOrThrow(cursor, "language")
      val index11 = getColumnIndexOrThrow(cursor, "measure")
      val index12 = getColumnIndexOrThrow(cursor, "email")
      val index13 = getColumnIndexOrThrow(cursor, "country")
      val index14 = getColumnIndexOrThrow(cursor, "agentId")
      val index15 = getColumnIndexOrThrow(cursor, "uuid")
      val index16 = getColumnIndexOrThrow(cursor, "token")
      val index17 = getColumnIndexOrThrow(cursor, "refreshToken")
      // Every column is null-checked before it is read, so a NULL _id or agentId becomes a Kotlin
      // null rather than a number.
      result = if (cursor.moveToFirst()) {
        val user = User()
        user.id = if (cursor.isNull(index)) null else cursor.getLong(index)
        user.name = if (cursor.isNull(index2)) null else cursor.getString(index2)
        user.surname =
          if (cursor.isNull(index3)) null else cursor.getString(index3)
        // Flags pass through an Int? first. NULL stays null, 0 becomes false and any other value
        // becomes true; for example, both 1 and 2 give true.
        val anonymousValue = if (cursor.isNull(index4)) null else cursor.getInt(index4)
        user.is_anonymous = anonymousValue?.let { it != 0 }
        val currentValue = if (cursor.isNull(index5)) null else cursor.getInt(index5)
        user.is_current = currentValue?.let { it != 0 }
        user.passtoken = if (cursor.isNull(index6)) null else cursor.getString(index6)
        user.phone = if (cursor.isNull(index7)) null else cursor.getString(index7)
        user.username =
          if (cursor.isNull(index8)) null else cursor.getString(index8)
        user.currency =
          if (cursor.isNull(index9)) null else cursor.getString(index9)
        user.language =
          if (cursor.isNull(index10)) null else cursor.getString(index10)
        user.measure =
          if (cursor.isNull(index11)) null else cursor.getString(index11)
        user.email =
          if (cursor.isNull(index12)) null else cursor.getString(index12)
        user.country =
          if (cursor.isNull(index13)) null else cursor.getString(index13)
        user.agentId = if (cursor.isNull(index14)) null else cursor.getLong(index14)
        user.uuid = if (cursor.isNull(index15)) null else cursor.getString(index15)
        user.token =
          if (cursor.isNull(index16)) null else cursor.getString(index16)
        user.refreshToken =
          if (cursor.isNull(index17)) null else cursor.getString(index17)
        user
      } else {
        null
      }
      return result
    } finally {
      cursor.close()
    }
  }
}
