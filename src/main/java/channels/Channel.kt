/*
 * Channel is both a coroutine scope and a send side, and self() exposes it as its ProducerChannel.
 */
package channels

import kotlinx.coroutines.CoroutineScope

interface Channel<E> : CoroutineScope, SendChannel<E> {
    fun self(): ProducerChannel<E>
}
