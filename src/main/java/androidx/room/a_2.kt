package androidx.room

import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room's CoroutinesRoom.createFlow(): the callable's result, emitted again after each change to
 * the named tables. The last argument (the coroutine continuation of the compiled block) is unused.
 */
@Suppress("UNUSED_PARAMETER")
fun <R> a_2(
    inTransaction: Boolean,
    db: RoomDatabase,
    tableNames: Array<String>,
    callable: Callable<R>,
    continuation: Any? = null
): Flow<R> = CoroutinesRoom.createFlow(db, inTransaction, tableNames, callable)
