package c5

import androidx.room.RoomDatabase

/** Room's RoomDatabase under the name the DAOs use, with the short member names they call. */
abstract class m_2 : RoomDatabase() {
    fun a() = assertNotMainThread()
    fun b() = assertNotSuspendingTransaction()
    fun c() = beginTransaction()
    fun j() = endTransaction()
    fun n() = setTransactionSuccessful()
}
