/*
 * ContinuationOutcomeReceiver turns an Android OutcomeReceiver callback into a resumption of a
 * Kotlin continuation. The receiver is itself the AtomicBoolean that records whether an outcome
 * has arrived.
 */
package sdk

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

class ContinuationOutcomeReceiver<R, E : Throwable>(
    private val continuation: Continuation<R>
) : OutcomeReceiver<R, E>, AtomicBoolean(/* initialValue = */ false) {

    override fun onResult(result: R) {
        // compareAndSet lets only the first onResult or onError call resume the continuation, and
        // any later call from either method is dropped.
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun toString(): String =
        "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"


}
