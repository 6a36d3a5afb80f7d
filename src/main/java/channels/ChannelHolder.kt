/*
 * ChannelHolder adapts a cancellable continuation that awaits a ChannelResult into a Waiter by
 * forwarding each segment-and-index cancellation registration to it.
 */
package channels

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment

internal class ChannelHolder<E>(private val continuation: CancellableContinuationImpl<ChannelResult<E>>) : Waiter {
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation.invokeOnCancellation(segment, index)
    }
}
