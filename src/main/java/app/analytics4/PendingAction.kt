/*
 * Adapts one object to four callback interfaces, and each callback casts the constructor's target
 * and argument to the types it needs. apply checks whether an event store holds any row for a
 * transport context, execute reports dropped-event counts, then records the outcome of a finished
 * fetch task, and call runs one of two Didomi actions. A wrong type for target or argument causes
 * a ClassCastException only when that callback runs, not at construction.
 */
package app.analytics4

import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.FragmentActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import consent3.DidomiConsentManager
import cursor.CursorFunction
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.lifecycle.`DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1`
import logging.AnalyticsError
import resolution.EventDatabase
import sync.SyncGuard.ActionCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import transport.EventContext
import java.util.Date

/**
 * Callback shared by several call sites; [kind] only selects the branch taken in [call].
 */
class PendingAction(val kind: Int, val target: Any?, val argument: Any?) :
    ActionCallback<Any?>, DidomiCallable, EventDatabase.EventCallback<Any?, Any?>, Continuation<Any?, Any?> {

    // Whether at least one event is stored for the transport context.
    override fun apply(arg: Any?): Any? {
        val store = target as EventDatabase
        val context = argument as EventContext
        val database = arg as SQLiteDatabase
        val contextId = EventDatabase.findContextId(database, context)
        // If the context has no stored id, it cannot have events, so the answer is false without
        // running a query.
        return if (contextId == null) {
            false
        } else {
            // The query is limited to one row because only the presence of a row matters, not the
            // count.
            EventDatabase.withCursor(
                store.getDatabase()
                    .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", arrayOf(contextId.toString())),
                CursorFunction(6)
            ) as Boolean
        }
    }

    // Records every dropped-event count as an invalid payload.
    override fun execute(): Any? {
        val reporter = target as AnalyticsReporter
        val droppedCounts = argument as Map<*, *>
        for (entry in droppedCounts.entries) {
            // Each map value must be an Int; it is widened to Long for recordDropped, and a
            // non-Int value throws during the loop.
            val count = (entry.value as Int).toLong()
            val reason = AnalyticsError.Reason.INVALID_PAYLOD
            val key = entry.key as String
            reporter.eventStore.recordDropped(count, reason, key)
        }
        return null
    }

    /**
     * On success, status -1 and the time held by the Date argument are written while holding
     * metadata.b as a lock, so concurrent writers of the same preferences cannot interleave; apply
     * makes the write asynchronous.
     */
    override fun then(task: Task<Any?>): Any? {
        val handler = target as com.google.firebase.remoteconfig.internal.c_2
        val storedResult = argument as Date
        if (task.isSuccessful()) {
            val metadata = handler.g
            synchronized(metadata.b) {
                metadata.a.edit()
                    .putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", storedResult.time)
                    .apply()
            }
        } else {
            val error = task.getException()
            // A failed task with no exception records nothing; throttling calls g() and any other
            // exception calls f().
            if (error != null) {
                if (error is FirebaseRemoteConfigFetchThrottledException) {
                    handler.g
                        .g()
                } else {
                    handler.g
                        .f()
                }
            }
        }
        // The same task is returned, so the next step in the chain receives the original result.
        return task
    }

    @Throws(DidomiNotReadyException::class)
    override fun call() {
        // Kind 3 goes to the lifecycle observer helper with a Didomi instance; every other kind
        // expects a DidomiConsentManager and opens its preferences screen.
        when (kind) {
            3 -> `DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1`.b(
                target as Didomi,
                argument as FragmentActivity
            )
            else -> (target as DidomiConsentManager).didomi.showPreferences(
                argument as FragmentActivity
            )
        }
    }
}
