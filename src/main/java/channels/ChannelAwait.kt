/*
 * awaitClose2 suspends the producer coroutine until the channel closes, then runs the given
 * cleanup block.
 */
package channels

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Channel<*>.awaitClose2(block: () -> Unit) {
    // The current coroutine's Job must be this very channel object, so the call must come from
    // inside the producer; otherwise check throws IllegalStateException.
    check(coroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Because block runs in finally, it executes both when a close resumes the wait and when
        // cancellation ends it.
        block()
    }
}
