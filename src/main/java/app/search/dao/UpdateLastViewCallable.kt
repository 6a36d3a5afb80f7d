/*
 * Binds the converted timestamp and userId to the statement from the owner's
 * __preparedStmtOfUpdateLastViewTimestamp, calls z() between __db.c() and __db.n(), and returns
 * z()'s Int.
 */
package app.search.dao

import converters.DateConverter
import java.util.Date
import java.util.concurrent.Callable

class UpdateLastViewCallable(
  val owner: SearchDaoImpl,
  val timestamp: Date?,
  val userId: Long,
) : Callable<Int> {
  public override fun call(): Int {
    val _action: Int
    val _stmt = owner.__preparedStmtOfUpdateLastViewTimestamp.a()
    val _tmp: Long? = DateConverter.dateToTimestamp(timestamp)
    if (_tmp == null) {
      _stmt.v0(1)
    } else {
      _stmt.R(1, _tmp)
    }
    _stmt.R(2, userId)
    try {
      val __db = owner.__db
      __db.c()
      try {
        _action = _stmt.z()
        __db.n()
      } finally {
        // The nested finally blocks run __db.j() and then hand _stmt to c() even when z() or n()
        // throws.
        __db.j()
      }
    } finally {
      owner.__preparedStmtOfUpdateLastViewTimestamp.c(_stmt)
    }
    return _action
  }
}
