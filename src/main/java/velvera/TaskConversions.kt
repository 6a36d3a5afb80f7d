/*
 * Converts a Task into reactive types. asSingle reads an already-complete task's result through a
 * Callable; otherwise it waits by attaching a SingleTaskListener. asCompletable signals through
 * TaskAwaitAction.
 */
package velvera

import com.google.android.gms.tasks.Task as j_2
import j40.v_2
import rx.SingleEmitter
import analytics.braze.SearchUtils
import n40.q0_2
import rx.Completable
import java.util.concurrent.Callable

fun <T> j_2<T>.asSingle(): v_2<T> {

    return if (this.isComplete()) {

        v_2(
            q0_2(Callable { SearchUtils.awaitResultNonNull(this) })
        )

    } else {

        // KotlinFunctionConsumer kind 0 casts the received object to SingleEmitter before this
        // lambda runs.
        v_2.b(KotlinFunctionConsumer(0) { emitter: SingleEmitter<T> ->

            this.addOnCompleteListener(
                SingleTaskListener(emitter)
            )
        })
    }
}

/** A Completable that completes when the task succeeds and fails with its error. */
fun j_2<Void>.asCompletable(): Completable = Completable.fromEmitter { TaskAwaitAction(this)(it) }
