/*
 * ProducerChannel is a channel that serves as its own Channel scope, so self() returns the same
 * instance. It routes close exceptions and sends through the shared handler.
 */
package channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

class ProducerChannel<E>(
    coroutineContext: CoroutineContext, config: ChannelConfig
) : AbstractChannel<E>(coroutineContext, config), Channel<E> {
    override fun self(): ProducerChannel<E> = this
    override val isClosed: Boolean
        get() = super.isClosed

    @OptIn(InternalCoroutinesApi::class)
    override fun closeInternal(exception: Throwable, channelScope: Boolean) {
        // Both conditions must hold for the exception to be escalated: the handler rejected it,
        // and the close did not come from the channel scope.
        if (!handler.isHandled(exception) && !channelScope) {
            handleCoroutineException(context, exception)
        }
    }

    /**
     * Each send reports a null to the handler, and the result of that call is discarded.
     */
    override fun onSent(element: Unit) {
        handler.isHandled(null)
    }
}
