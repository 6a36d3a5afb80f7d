package c5

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import g5.f_2

/**
 * Room's entity adapters under one name: b() gives the SQL and d() binds an entity; g()/h() insert
 * (EntityInsertionAdapter) and e() updates or deletes (EntityDeletionOrUpdateAdapter).
 */
abstract class e_2<T>(database: RoomDatabase) {
    abstract fun b(): String
    abstract fun d(statement: f_2, entity: T)

    private val insertion = object : EntityInsertionAdapter<T>(database) {
        override fun createQuery(): String = b()
        override fun bind(statement: SupportSQLiteStatement, entity: T) = d(f_2(statement), entity)
    }
    private val update = object : EntityDeletionOrUpdateAdapter<T>(database) {
        override fun createQuery(): String = b()
        override fun bind(statement: SupportSQLiteStatement, entity: T) = d(f_2(statement), entity)
    }

    fun g(entity: T): Long = insertion.insertAndReturnId(entity)
    fun h(entities: Collection<T>): List<Long> = insertion.insertAndReturnIdsList(entities)
    fun e(entity: T): Int = update.handle(entity)
}
