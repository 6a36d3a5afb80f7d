// Stand-in for Firebase components' optional provider: the deferred dependency it forwards to and
// the listeners it keeps while that is still pending.
package proxies

import deferred.AvailabilityListener
import deferred.DeferredSource
import deferred.PendingSource

class DeferredProxy(var delegate: DeferredSource = PendingSource()) {
    val pendingListeners: MutableSet<AvailabilityListener?> = mutableSetOf()
}
