/*
 * The receive-side contract: cancellation, a non-suspending poll, suspending receives and
 * iteration, with untyped results.
 */
package channels

import java.util.concurrent.CancellationException

interface ReceiveChannel<E> {
    fun cancel(cause: CancellationException?)
    fun poll(): Any?
    suspend fun enqueueReceive(): Any?
    fun iterator(): ChannelIterator<E>
    suspend fun receiveResult(): Any
}
