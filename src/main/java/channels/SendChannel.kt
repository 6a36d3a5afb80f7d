/*
 * The send side: a suspending send, a non-suspending offer, close with an optional cause, and
 * close callbacks.
 */
package channels

interface SendChannel<E> {

    suspend fun send(element: E)

    fun invokeOnClose(handlers: CloseHandler)

    fun close(cause: Throwable?): Boolean
    fun offer(element: E): Any?
    fun isClosedForSend(): Boolean
}
